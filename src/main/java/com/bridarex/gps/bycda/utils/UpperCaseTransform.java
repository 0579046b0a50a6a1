package com.bridarex.gps.bycda.utils;

import com.bridarex.gps.bycda.view.AllCapTransformationMethod;

/**
 * 输入框小写字母显示为大写，同 view.AllCapTransformationMethod
 */
public class UpperCaseTransform extends AllCapTransformationMethod {
}
