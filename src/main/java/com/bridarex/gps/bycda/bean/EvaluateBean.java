package com.bridarex.gps.bycda.bean;

/**
 * 评分bean
 */

public class EvaluateBean {
}
