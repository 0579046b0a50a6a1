/*
 * Single argument-less callback; each implementer decides what invoking it does.
 */
package com.bridarex.gps.bycda.myinterface;

public interface TextListener {
    void todo();
}
