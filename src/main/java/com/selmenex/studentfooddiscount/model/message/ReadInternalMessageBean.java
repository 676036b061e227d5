/*
 * Empty type with no fields; it carries no data of its own.
 */
package com.selmenex.studentfooddiscount.model.message;

public class ReadInternalMessageBean {
}
