package com.qualelia.bean;

import java.io.Serializable;

/**
 * 更多分类的一项（MoreTypeParse 的元素）
 */
public class MoreTypeDetailBean implements Serializable {
}
