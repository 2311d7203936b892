package com.qq.reader.common.json.gsonbean;

/**
 * json转bean的顶级父类
 */
public class GsonBaseBean {
}
