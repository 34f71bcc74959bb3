/*
 * Holds one task entry: link, title, category and type codes, button state, counters, reward
 * coins, description, icon, id, stage and weight. Every field is a string, counts and codes
 * included, so callers compare or parse text. The constructor sets coin_num to "0", so it starts
 * as a number string instead of null, and each of the other fields has a plain getter and setter.
 */
package com.sh.sc.session.model;

/**
 * describe:工会任务minemodel
 */

public class RPTaskBean {
    private String link;//h5任务link
    private String task_title;//任务title
    /**
     * Codes are strings such as "1" or "2", so compare them with equals and not ==.
     */
    private String task_pc;//任务一级栏目 (1=赏金任务2=好友任务)
    private String task_slug;//二级栏目slug
    private String task_type;//任务类型 (任务类型1=现金任务2=赠送礼物)
    /**
     * Only the string values "1" to "7" are listed, and this class does not check them.
     */
    private String button_logic;//状态 (1=立即解锁2=准备中，敬请期待3=缴纳保证金4=已锁星光币，逾期按100%扣款5=立即领取6=已完成7=等待处理)
    private String receive_num;//已领取人数
    private String finish_num;//已完成人数
    private String h5_button_name;//h5按钮文案
    private String coin_num;//星光币赏金
    /**
     * finish_num and complete_num carry the same label but are separate fields with independent
     * accessors.
     */
    private String complete_num;//已完成人数
    private String task_description;//任务描述
    private String task_icon;//任务icon
    private String task_id;//任务id
    private String task_stage;//工会任务工会画像
    /**
     * Held as text, so sorting by it needs parsing, because as plain strings "10" sorts before
     * "9".
     */
    private String task_weight;//权重

    public String getButton_logic() {
        return button_logic;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public String getComplete_num() {
        return complete_num;
    }

    public String getFinish_num() {
        return finish_num;
    }

    public String getH5_button_name() {
        return h5_button_name;
    }

    public String getLink() {
        return link;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public String getTask_description() {
        return task_description;
    }

    public String getTask_icon() {
        return task_icon;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_pc() {
        return task_pc;
    }

    public String getTask_slug() {
        return task_slug;
    }

    public String getTask_stage() {
        return task_stage;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getTask_weight() {
        return task_weight;
    }

    public void setButton_logic(String button_logic) {
        this.button_logic = button_logic;
    }

    public void setCoin_num(String coin_num) {
        this.coin_num = coin_num;
    }

    /**
     * Starts coin_num at "0" before any setter runs, while every other field starts null.
     */
    public RPTaskBean() {
        this.coin_num = "0";
    }

    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }

    public void setFinish_num(String finish_num) {
        this.finish_num = finish_num;
    }

    public void setH5_button_name(String h5_button_name) {
        this.h5_button_name = h5_button_name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public void setTask_icon(String task_icon) {
        this.task_icon = task_icon;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_pc(String task_pc) {
        this.task_pc = task_pc;
    }

    public void setTask_slug(String task_slug) {
        this.task_slug = task_slug;
    }

    public void setTask_stage(String task_stage) {
        this.task_stage = task_stage;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public void setTask_weight(String task_weight) {
        this.task_weight = task_weight;
    }
}
