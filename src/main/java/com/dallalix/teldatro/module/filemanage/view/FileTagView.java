/*
 * Empty contract with no methods; implementing it adds no obligations.
 */
package com.dallalix.teldatro.module.filemanage.view;

public interface FileTagView {
}
