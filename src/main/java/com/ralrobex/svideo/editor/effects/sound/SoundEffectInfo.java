/*
 * Sound effect entry that adds resource ids for a name string and an icon, plus a float weight, to
 * EffectInfo.
 */
package com.ralrobex.svideo.editor.effects.sound;

import com.ralrobex.svideo.editor.effects.control.EffectInfo;

/**
 * 音效：名称与图标资源
 */
public class SoundEffectInfo extends EffectInfo {
    public int soundNameId;
    public int imgIcon;
    public float weight;
}
