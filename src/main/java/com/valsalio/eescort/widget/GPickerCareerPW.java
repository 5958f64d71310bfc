/*
 * Builds a single-wheel bottom picker of occupation categories. The constructor sets the left
 * title to 职业 and hands a fixed list of 43 labels to MPickerMenu, which copies them into its
 * wheel.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动端-职业
 */

public class GPickerCareerPW extends MPickerMenu {

    public GPickerCareerPW(Activity context) {
        super(context);
        setLeftTitle("职业");
        // The order of these labels is the order on the wheel. Any caller that stores or restores
        // a choice by position through getSelectIndex or selectIndex depends on it, so new labels
        // belong at the end.
        List<String> list = new ArrayList<>();
        list.add("在校学生");
        list.add("计算机/互联网/IT");
        list.add("电子/半导体/仪表仪器");
        list.add("通信技术");
        list.add("销售");
        list.add("市场拓展");
        list.add("公关/商务");
        list.add("采购/贸易");
        list.add("客户服务/技术支持");
        list.add("人力资源/行政/后勤");
        list.add("高级管理");
        list.add("生产/加工/制造");
        list.add("品控/安检");
        list.add("工程机械");
        list.add("技工");
        list.add("财会/审计/统计");
        list.add("金融/证券/投资/保险");
        list.add("房地产/装修/物业");
        list.add("仓储/物流");
        list.add("普通劳动力/家政服务");
        list.add("普通服务行业");
        list.add("航空服务业");
        list.add("教育/培训");
        list.add("咨询/顾问");
        list.add("学术/科研");
        list.add("法律");
        list.add("设计/创意");
        list.add("文学/传媒/影视");
        list.add("餐饮/旅游");
        list.add("化工");
        list.add("能源/地质勘探");
        list.add("医疗/护理");
        list.add("保健/美容");
        list.add("生物/制药/医疗器械");
        list.add("体育工作者");
        list.add("翻译");
        list.add("公务员/国家干部");
        list.add("私营业主");
        list.add("农/林/牧/渔业");
        list.add("警察/其他");
        list.add("自由职业者");
        list.add("其他");
        list.add("交通运输");
        setData(list);
    }
}
