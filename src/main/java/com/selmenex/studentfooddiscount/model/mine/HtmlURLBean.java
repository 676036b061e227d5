/*
 * Carries two page address strings as public fields: about-us and introduction.
 */
package com.selmenex.studentfooddiscount.model.mine;

public class HtmlURLBean {

    public String aboutUsUrl;
    public String introductionUrl;
}
