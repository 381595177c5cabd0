/*
 * Declares one top-level compile-time Int constant, public by default.
 */
package com.galvovex.typefacescan.ViewCenter.BaseActivity

/**
 * As a const val, the value is inlined wherever it is used.
 */
const val PERMISSION_REQUEST_CODE = 0x00B4
