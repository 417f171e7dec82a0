/*
 * Holds the server endpoints and email settings as static strings; every URL is built from HOST,
 * which can be overridden with the system property "rankatent.host".
 */
package com.ps.rankatent.servic;

public class constants {

	public static String HOST = System.getProperty("rankatent.host", "http://api.example");
	/**
	 * These concatenations run once at class load, so assigning HOST later leaves BASE_URL and the
	 * URLs built from it unchanged.
	 */
	public static String BASE_URL = HOST + "/app/index.php/user/";
	public static String CATEGORY_URL = BASE_URL + "showCategory";
	public static String URL_SUBCATEGORY = BASE_URL + "getSubcategory";
	public static String PRODUCT_URL = BASE_URL + "getProduct";
	public static String NEW_URL = BASE_URL + "showNews";
	public static String INQUIRY_URL = BASE_URL + "showEnquiry";
	public static String FEEDBACK_URL = BASE_URL + "showFeedback";
	public static String USER_INFO = BASE_URL + "insertUser";
	public static String URL_SEND_MASSAGE = BASE_URL + "sendMessage";
	public static String URL_SEND_MAIL = BASE_URL + "loginEmail";

	public static String URL_GET_EVENT = HOST + "/app/event";

	public static String fromEmail = "sender@mail.example";
	public static String fromPassword = "YOUR_PASSWORD";
	public static String toEmails = "sender@mail.example";

	public static String emailSubject = "Events App";

}
