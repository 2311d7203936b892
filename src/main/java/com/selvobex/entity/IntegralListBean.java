package com.selvobex.entity;

public class IntegralListBean {
    /**
     * The example id has 19 digits, so it must be held in a long.
     */
    public long id;
    public String name;
    public String keyword;
    public int topScore;
    public int score;
    /**
     * Names match the JSON keys listed below, spelling included. Renaming a field breaks the
     * mapping.
     */
    public int todaySorce;
    public int finished;
    public int conditionNum;
      /* "id": "1118836513655951360",  integer(int64)        例如 225
         "name": "阅读文章","keyword": "read",   string  例如: watch_lesson
         "score": 1,    integer(int32)     例如 1
         "topScore": 1,  integer(int32)     例如 1
         "todaySorce": 1,    integer(int32)    例如 1
         "finished": 1,    integer(int32)      例如 1
         "conditionNum": 1 */
}
