package com.ps.rankatent.servic;

/**
 * The product screens' name for JSONParserNew: the same two requests.
 */
public class JSONParserProduct extends JSONParserNew {
}
