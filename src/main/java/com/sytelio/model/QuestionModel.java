/*
 * Holds one question's state as flat mutable fields plus a map of answers keyed by String. It
 * stores and returns values with no logic of its own. An instance can be created empty and filled
 * through setters, or filled at once through the all-fields constructor. The duration and time
 * fields are all Strings, so any comparison or arithmetic on them happens in callers after
 * parsing.
 */
package com.sytelio.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Declaring Serializable does not make the whole object serializable by itself. Serialization
 * succeeds only if the runtime Map stored in answers and every AnswerModel value in it are
 * serializable too. Otherwise writeObject throws NotSerializableException.
 */
public class QuestionModel implements Serializable {

    /**
     * Held independently of answers. No method checks that it matches any entry in the map.
     */
    private String accurate_answer;
    private String break_duration;
    /**
     * Primitive boolean, false until set. The expiry fields are all set separately. No code
     * derives question_expiry_time_with_extra from question_expiry_time plus
     * question_extra_duration, so the values can disagree if callers set them inconsistently.
     */
    private boolean is_extra_time_activated;
    private String question_duration;
    private String question_expiry_time;
    private String question_expiry_time_with_extra;
    private String question_extra_duration;
    private String question_id;
    private String question_start_time;
    /**
     * Two parallel text fields. There is no selector method, so callers pick the one to display
     * and must handle either being null.
     */
    private String question_text_en;
    private String question_text_tr;
    private String room_id;
    private String room_type;
    private String party_mode_break_duration;
    private String status;
    /**
     * Both counts are separate Strings. Nothing enforces that the submitted count stays at or
     * below the participant count, or that either parses as a number.
     */
    private String total_room_participants;
    private String total_room_participants_ans_submit;
    private String actual_question_expiry_time;
    /**
     * May be null, because the no-arg constructor leaves it unset. A map with no entries and a
     * null map are different states that callers must treat separately.
     */
    private Map<String, AnswerModel> answers;

    /**
     * Leaves every String null and is_extra_time_activated false. Fields are then filled one at a
     * time through the setters.
     */
    public QuestionModel() {
    }

    /**
     * Takes nineteen positional arguments, seventeen of them Strings, so swapping two still
     * compiles without error. Keep the argument order matched to the field list. answers is stored
     * by reference, not copied.
     */
    public QuestionModel(String accurate_answer, String break_duration, boolean is_extra_time_activated, String question_duration, String question_expiry_time, String question_expiry_time_with_extra, String question_extra_duration, String question_id, String question_start_time, String question_text_en, String question_text_tr, String room_id, String room_type, String party_mode_break_duration, String status, String total_room_participants, String total_room_participants_ans_submit, String actual_question_expiry_time, Map<String, AnswerModel> answers) {
        this.accurate_answer = accurate_answer;
        this.break_duration = break_duration;
        this.is_extra_time_activated = is_extra_time_activated;
        this.question_duration = question_duration;
        this.question_expiry_time = question_expiry_time;
        this.question_expiry_time_with_extra = question_expiry_time_with_extra;
        this.question_extra_duration = question_extra_duration;
        this.question_id = question_id;
        this.question_start_time = question_start_time;
        this.question_text_en = question_text_en;
        this.question_text_tr = question_text_tr;
        this.room_id = room_id;
        this.room_type = room_type;
        this.party_mode_break_duration = party_mode_break_duration;
        this.status = status;
        this.total_room_participants = total_room_participants;
        this.total_room_participants_ans_submit = total_room_participants_ans_submit;
        this.actual_question_expiry_time = actual_question_expiry_time;
        this.answers = answers;
    }

    public String getAccurate_answer() {
        return accurate_answer;
    }

    public void setAccurate_answer(String accurate_answer) {
        this.accurate_answer = accurate_answer;
    }

    public String getBreak_duration() {
        return break_duration;
    }

    public void setBreak_duration(String break_duration) {
        this.break_duration = break_duration;
    }

    public boolean isIs_extra_time_activated() {
        return is_extra_time_activated;
    }

    public void setIs_extra_time_activated(boolean is_extra_time_activated) {
        this.is_extra_time_activated = is_extra_time_activated;
    }

    public String getQuestion_duration() {
        return question_duration;
    }

    public void setQuestion_duration(String question_duration) {
        this.question_duration = question_duration;
    }

    public String getQuestion_expiry_time() {
        return question_expiry_time;
    }

    public void setQuestion_expiry_time(String question_expiry_time) {
        this.question_expiry_time = question_expiry_time;
    }

    public String getQuestion_expiry_time_with_extra() {
        return question_expiry_time_with_extra;
    }

    public void setQuestion_expiry_time_with_extra(String question_expiry_time_with_extra) {
        this.question_expiry_time_with_extra = question_expiry_time_with_extra;
    }

    public String getQuestion_extra_duration() {
        return question_extra_duration;
    }

    public void setQuestion_extra_duration(String question_extra_duration) {
        this.question_extra_duration = question_extra_duration;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_start_time() {
        return question_start_time;
    }

    public void setQuestion_start_time(String question_start_time) {
        this.question_start_time = question_start_time;
    }

    public String getQuestion_text_en() {
        return question_text_en;
    }

    public void setQuestion_text_en(String question_text_en) {
        this.question_text_en = question_text_en;
    }

    public String getQuestion_text_tr() {
        return question_text_tr;
    }

    public void setQuestion_text_tr(String question_text_tr) {
        this.question_text_tr = question_text_tr;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_room_participants() {
        return total_room_participants;
    }

    public void setTotal_room_participants(String total_room_participants) {
        this.total_room_participants = total_room_participants;
    }

    public String getTotal_room_participants_ans_submit() {
        return total_room_participants_ans_submit;
    }

    public void setTotal_room_participants_ans_submit(String total_room_participants_ans_submit) {
        this.total_room_participants_ans_submit = total_room_participants_ans_submit;
    }

    /**
     * Returns the stored map itself. A caller that puts or removes entries changes this object's
     * answers directly, and the result is null when nothing was set.
     */
    public Map<String, AnswerModel> getAnswers() {
        return answers;
    }

    public void setAnswers(Map<String, AnswerModel> answers) {
        this.answers = answers;
    }

    /**
     * Kept apart from break_duration. No code here chooses between the two durations based on
     * room_type or any other field.
     */
    public String getParty_mode_break_duration() {
        return party_mode_break_duration;
    }

    public void setParty_mode_break_duration(String party_mode_break_duration) {
        this.party_mode_break_duration = party_mode_break_duration;
    }

    /**
     * Another expiry-related String set on its own. Nothing here relates it to
     * question_expiry_time or question_expiry_time_with_extra.
     */
    public String getActual_question_expiry_time() {
        return actual_question_expiry_time;
    }

    public void setActual_question_expiry_time(String actual_question_expiry_time) {
        this.actual_question_expiry_time = actual_question_expiry_time;
    }

}
