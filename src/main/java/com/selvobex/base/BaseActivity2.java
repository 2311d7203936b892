package com.selvobex.base;

/** The base of the later screens; they use the same hooks and helpers as BaseActivity. */
public abstract class BaseActivity2 extends BaseActivity {
}
