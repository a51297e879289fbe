/*
 * Click callback for effect lists, given the tapped item and its adapter position.
 */
package com.ralrobex.svideo.editor.effects.control;

/**
 * 特效列表点击
 */
public interface OnItemClickListener {
    boolean onItemClick(EffectInfo effectInfo, int index);
}
