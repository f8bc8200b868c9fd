package com.uservoice.uservoicesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/** A help-centre article as both backends send it: id, title, HTML body and language. */
public class Article implements Parcelable {
    private String id;
    private String title;
    @SerializedName("answer_html")
    private String answerHTML;
    @SerializedName("language")
    private String languageCode;

    public Article(String id, String title, String answerHTML, String languageCode) {
        this.id = id;
        this.title = title;
        this.answerHTML = answerHTML;
        this.languageCode = languageCode;
    }

    /** From a knowledge-base answer's article object. */
    public static Article fromJson(JSONObject json) {
        return new Article(json.optString("id", null), json.optString("title", null),
                json.optString("answer_html", ""), json.optString("language", null));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswerHTML() {
        return answerHTML;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(answerHTML);
        out.writeString(languageCode);
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
