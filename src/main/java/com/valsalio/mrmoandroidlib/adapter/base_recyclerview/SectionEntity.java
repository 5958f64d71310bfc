package com.valsalio.mrmoandroidlib.adapter.base_recyclerview;

/**
 * An item of a BaseSectionAdapter list; isHeader marks a section title.
 */
public class SectionEntity {
    public boolean isHeader;
}
