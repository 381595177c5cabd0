/*
 * Empty class with no fields or methods; it declares no callbacks.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

public class LogOutListener {
}
