/*
 * Two parallel stacks pair each pushed span with the text length at its push; popSpan takes the
 * top pair and spans it to the current end. For example, append "a", push bold, append "bc" and
 * pop, and bold covers characters 1 to 3.
 */
package com.alretra.superboost.common.utils.helpers;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds styled text: a pushed span covers everything appended until its popSpan (spans nest,
 * last pushed first popped).
 */
public class SpannableTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final Deque<Object> spans = new ArrayDeque<>();
    private final Deque<Integer> starts = new ArrayDeque<>();

    public SpannableTextBuilder pushSpan(Object span) {
        spans.push(span);
        starts.push(text.length());
        return this;
    }

    public SpannableTextBuilder popSpan() {
        text.setSpan(spans.pop(), starts.pop(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableTextBuilder append(CharSequence part) {
        text.append(part == null ? "" : part);
        return this;
    }

    /**
     * Returns the live builder, not a copy, so later appends change it too.
     */
    public CharSequence build() {
        return text;
    }
}
