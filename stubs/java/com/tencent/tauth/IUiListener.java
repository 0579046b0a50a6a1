// Stand-in for Tencent QQ IUiListener (the app passes none).
package com.tencent.tauth;

public interface IUiListener {
}
