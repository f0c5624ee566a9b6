package com.zenvotec.papercopy.data.entity;

/**
 * Empty class with no fields or methods; it carries no state yet.
 */
public class ImageState{
}
