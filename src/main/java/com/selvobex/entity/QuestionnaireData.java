/*
 * One page of QuestionnaireBean items, with a hasAnswer flag and the PageData used for paging.
 */
package com.selvobex.entity;

import java.util.List;

public class QuestionnaireData {
    public List<QuestionnaireBean> list;
    public boolean hasAnswer;
    public PageData page;
}
