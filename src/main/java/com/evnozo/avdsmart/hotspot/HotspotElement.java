package com.evnozo.avdsmart.hotspot;

/**
 * One element of a component, as the rules give it: its type (image, html, carrouselopen, ...), its address
 * and its place in the component.
 */
public class HotspotElement {
    public String sid;
    public String type;
    public String url;
    /**
     * Margins within the component's view.
     */
    public int x;
    public int y;
    public int zindex;
    public int paddingLeft;
    public int paddingTop;
}
