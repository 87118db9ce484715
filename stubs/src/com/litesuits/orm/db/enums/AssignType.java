// Stand-in for LiteOrm's AssignType (com.litesuits.orm.db.enums), which no registry serves: who gives a primary key
// its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
