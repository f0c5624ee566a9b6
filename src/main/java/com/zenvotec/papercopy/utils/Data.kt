/*
 * Empty class with a bare companion object that companion extensions can target.
 */
package com.zenvotec.papercopy.utils

class Data {
    companion object
}
