// Stand-in for RxErrorHandler: passed along by the permission helpers, which use none of it.
package me.jessyan.rxerrorhandler.core;

public class RxErrorHandler {
}
