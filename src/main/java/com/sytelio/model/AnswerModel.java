/*
 * Holds one user's answer to one question in one room together with that user's scoring, hint,
 * extra-time, timeout and ranking state. All state is plain mutable fields read and written
 * through getters, setters and is-methods that follow the field names exactly, underscores
 * included. Scores, ranks and the progress percentage are held as strings, so callers must parse
 * them and handle null or non-numeric values themselves. An instance can be built all at once
 * through the full constructor or field by field from the empty one.
 */
package com.sytelio.model;

public class AnswerModel {
    private String answer;
    /**
     * Availing extra time and having coins deducted for it are separate flags, so true here does
     * not by itself mean coins were taken; the hint pair below works the same way.
     */
    private boolean extra_time_availed;
    private boolean extra_time_availed_coin_deduction;
    private boolean hint_availed;
    private boolean hint_availed_coin_deduction;
    private String name;
    /**
     * Kept as a String, not a number; any arithmetic on it needs a parse that can fail.
     */
    private String point;
    private String question_id;
    /**
     * Stored next to question_id as a separate value; nothing in this class relates the two.
     */
    private String question_node_key;
    private String room_id;
    private String user_id;
    private String image;
    /**
     * Progress percentage as text; no range is enforced here.
     */
    private String user_progress_bar_per;
    /**
     * Display rank and internal rank are independent strings; this class keeps no rule linking
     * them.
     */
    private String user_display_rank;
    private String user_internal_rank;
    /**
     * The timeout flag is a boolean, while user_take_shot below is a String and can also be null.
     */
    private boolean user_timeout;
    private String user_take_shot;
    private String user_type;

    /**
     * Leaves every String field null and every boolean false until setters run.
     */
    public AnswerModel() {
    }

    /**
     * Parameter order is not the field declaration order: image is the sixth argument ahead of
     * name, and the two ranks come before the progress percentage. Since most of these are
     * Strings, swapping two of them compiles silently and only shows up as wrong data.
     */
    public AnswerModel(String answer, boolean extra_time_availed, boolean extra_time_availed_coin_deduction, boolean hint_availed, boolean hint_availed_coin_deduction, String image, String name, String point, String question_id, String question_node_key, String room_id, String user_id, String user_display_rank, String user_internal_rank, String user_progress_bar_per, String user_take_shot, boolean user_timeout, String user_type) {
        this.answer = answer;
        this.extra_time_availed = extra_time_availed;
        this.extra_time_availed_coin_deduction = extra_time_availed_coin_deduction;
        this.hint_availed = hint_availed;
        this.hint_availed_coin_deduction = hint_availed_coin_deduction;
        this.image = image;
        this.name = name;
        this.point = point;
        this.question_id = question_id;
        this.question_node_key = question_node_key;
        this.room_id = room_id;
        this.user_id = user_id;
        this.user_display_rank = user_display_rank;
        this.user_internal_rank = user_internal_rank;
        this.user_progress_bar_per = user_progress_bar_per;
        this.user_take_shot = user_take_shot;
        this.user_timeout = user_timeout;
        this.user_type = user_type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Boolean fields use is-prefixed accessors built from the raw underscore name, e.g.
     * isExtra_time_availed for extra_time_availed.
     */
    public boolean isExtra_time_availed() {
        return extra_time_availed;
    }

    public void setExtra_time_availed(boolean extra_time_availed) {
        this.extra_time_availed = extra_time_availed;
    }

    public boolean isExtra_time_availed_coin_deduction() {
        return extra_time_availed_coin_deduction;
    }

    public void setExtra_time_availed_coin_deduction(boolean extra_time_availed_coin_deduction) {
        this.extra_time_availed_coin_deduction = extra_time_availed_coin_deduction;
    }

    public boolean isHint_availed() {
        return hint_availed;
    }

    public void setHint_availed(boolean hint_availed) {
        this.hint_availed = hint_availed;
    }

    public boolean isHint_availed_coin_deduction() {
        return hint_availed_coin_deduction;
    }

    public void setHint_availed_coin_deduction(boolean hint_availed_coin_deduction) {
        this.hint_availed_coin_deduction = hint_availed_coin_deduction;
    }

    /**
     * Returns the stored text unchanged; no default such as zero is substituted when it is null.
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_node_key() {
        return question_node_key;
    }

    public void setQuestion_node_key(String question_node_key) {
        this.question_node_key = question_node_key;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returned as stored, with no comparison or ordering applied against the internal rank.
     */
    public String getUser_display_rank() {
        return user_display_rank;
    }

    public void setUser_display_rank(String user_display_rank) {
        this.user_display_rank = user_display_rank;
    }

    public String getUser_internal_rank() {
        return user_internal_rank;
    }

    public void setUser_internal_rank(String user_internal_rank) {
        this.user_internal_rank = user_internal_rank;
    }

    public String getUser_progress_bar_per() {
        return user_progress_bar_per;
    }

    public void setUser_progress_bar_per(String user_progress_bar_per) {
        this.user_progress_bar_per = user_progress_bar_per;
    }

    /**
     * False both when the user did not time out and when the field was never set, since the empty
     * constructor leaves it false.
     */
    public boolean isUser_timeout() {
        return user_timeout;
    }

    public void setUser_timeout(boolean user_timeout) {
        this.user_timeout = user_timeout;
    }

    public String getUser_take_shot() {
        return user_take_shot;
    }

    public void setUser_take_shot(String user_take_shot) {
        this.user_take_shot = user_take_shot;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
