/*
 * Names used to build requests to the app server. The base address already ends in "?do=", and
 * APP_DO is the "do" key itself. The capitalised values are actions sent under that key, and the
 * lowercase ones such as token and article_id are other parameter names. ChanelChooseActivity
 * shows the pattern by putting APP_DO as the key and APP_SERVER_ARTICLECLASS as its value into
 * RequestParams.
 */
package com.qualelia.constant;

/**
 * 网络请求
 * 
 */
public class NetConstant {
	public static final String APP_SERVER_NAME = "https://api.app-server.example/api.php?do=";
	/**
	 * Holds the same address as APP_SERVER_NAME, so either one sends requests to the same server.
	 */
	public static final String APP_TEST_SERVER_NAME = "https://api.app-server.example/api.php?do=";

	/**
	 * Key under which an action name such as "ArticleClass" is sent. It matches the "do=" already
	 * present at the end of the base addresses.
	 */
	public static final String APP_DO = "do";

	public static final String APP_REGIST = "Regist";

	public static final String APP_TOKEN = "token";

	public static final String APP_EXTCONFIG = "extConfig";

	public static final String APP_THEAGENT = "TheAgent";

	public static final String APP_CITY = "city_name";

	public static final String APP_SERVER_NAME_START = "Star";

	public static final String APP_INCOME = "income";

	public static final String APP_LOOKFORAGNET = "LookForAgent";

	public static final String APP_LOGIN = "Login";

	public static final String APP_RELEASE = "Release";

	public static final String APP_INVITER = "Addinviter";

	public static final String APP_SEX = "sex";

	public static final String APP_HOBBY = "hobby";

	public static final String APP_SCHOOL = "schooling";

	public static final String APP_PROFESSIONAL = "professional";

	public static final String APP_MY_MONEY = "MyWallet";

	/**
	 * Same value as APP_COOPERATION_HELP, so code that compares values cannot tell the two apart.
	 */
	public static final String APP_HELP = "Help";

	public static final String APP_SELFINFO_CHANCE = "SelfInfoChance";

	public static final String APP_SELF_INFO = "SelfInfo";

	public static final String APP_COOPERATION = "Cooperation";

	public static final String APP_COOPERATION_HELP = "Help";

	public static final String APP_SERCODE = "SetCode";

	public static final String APP_FINDPWD = "FindPwd";

	public static final String APP_WITH_DRAWAL = "WithDrawal";

	public static final String APP_SERVER_ARTICLECLASS = "ArticleClass";

	public static final String APP_SERVER_NAME_ARTICLELIST = "ArticleList";

	public static final String APP_ICON = "icon";

	public static final String APP_TRUENAME = "truename";
	public static final String APP_ARTICLEINFO = "ArticleInfo";

	public static final String APP_ARTICLE_ID = "article_id";
	public static final String APP_ROBMONEY_SECRET = "RobMoneySecret";
	public static final String ARTICLE_INFO_SHARE = "ArticleInfoShare";

	public static final String APP_ROTARY_TABLE = "RotaryTable";

	public static final String APP_WITHDRAWALlIST = "WithDrawalList";

	public static final String APP_ABOUT_SENDMONEY = "AboutSendMoney";

	public static final String APP_TOLIVE = "tolive";

	public static final String APP_SPREAD = "spread";

	public static final String APP_SHOP = "Shop";

	public static final String APP_CONTACT = "Contact";

	public static final String APP_SERVER_NAME_RANK = "Rank";

	public static final String APP_SERVER_NAME_JOINUS = "Joinus";

	public static final String APP_SERVER_NAME_ARTUCLEEXCLUSIVE = "ArticleExclusive";

}
