/*
 * Lets the user type up to 8 Chinese characters for a custom font preview, prefilled from the
 * caller's "fontStr" extra. The commit button checks that the trimmed text is non-empty and only
 * Chinese characters, then returns it as "fontStr" with result code 0; the back button and back
 * key return result code 1. A text watcher keeps the counter current and cuts longer input to 8
 * characters.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

import java.util.regex.Pattern;

public class TypefaceCustomActivity extends ConfigurationActivity implements View.OnClickListener {

    private EditText typefaceEdit;
    private TextView typefaceClear, typefaceCount, commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_typeface_custom);
        initView();
    }

    /* 初始化View实例
     */
    private void initView() {
        typefaceEdit = (EditText) findViewById(R.id.typeface_custom_input);
        typefaceCount = (TextView) findViewById(R.id.typeface_custom_count);
        typefaceClear = (TextView) findViewById(R.id.typeface_custom_clear);
        commit = (TextView) findViewById(R.id.typeface_custom_commit);
        findViewById(R.id.typeface_custom_back).setOnClickListener(this);
        typefaceClear.setOnClickListener(this);
        commit.setOnClickListener(this);
        String intentStr = getIntent().getStringExtra("fontStr");
        // Removes the line break the detail screen inserts for display, e.g. "美丽字\n体魅力" becomes
        // "美丽字体魅力", so the field and counter see only the characters.
        intentStr = intentStr.replace("\n", "");
        FontLog.i(getClass(), "intentStr=" + intentStr);
        typefaceEdit.setText(intentStr);
        // The cursor goes to the end of the prefilled text, and the counter starts at that length,
        // e.g. "3/8" for three characters.
        typefaceEdit.setSelection(typefaceEdit.getText().toString().trim().length());
        typefaceCount.setText(typefaceEdit.getText().toString().trim().length() + "/8");
        typefaceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                JackToastTools.createToastTools().ToastCancel();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, spaces included, while the cap below works on
                // the trimmed text.
                typefaceCount.setText(s.length() + "/8");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is cut to its first 8 characters, e.g. 10 become 8. The setText
                // call fires the watcher again, but the second pass sees 8 and stops.
                String value = typefaceEdit.getText().toString().trim();
                if (value.trim().length() > 8) {
                    typefaceEdit.setText(value.substring(0, 8));
                    typefaceEdit.setSelection(8);
                    typefaceEdit.clearFocus();
                    JackToastTools.createToastTools().ToastShow(TypefaceCustomActivity.this, "最多输入8个中文字符");
                }
            }
        });
        // Tapping the background removes focus and hides the keyboard.
        findViewById(R.id.typeface_custom_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typefaceEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(typefaceEdit.getWindowToken(), 0);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.typeface_custom_back) {
            setResult(1);
            JackToastTools.createToastTools().ToastCancel();
            finish();
        } else if (id == R.id.typeface_custom_clear) {
            typefaceEdit.setText("");
        } else if (id == R.id.typeface_custom_commit) {
            String fontstr = typefaceEdit.getText().toString().trim();
            FontLog.i(getClass(), fontstr);
            // The pattern is anchored and allows zero characters, so "" matches; the separate
            // isEmpty check rejects it. "字体A" fails because of the Latin letter.
            boolean ret_boolean = Pattern.compile("^[\u4e00-\u9fa5]*$").matcher(fontstr).find();
            if (!ret_boolean || fontstr.isEmpty()) {
                JackToastTools.createToastTools().ToastShow(view.getContext(), "请输入有效中文字符");
                return;
            }
            // A repeat of the watcher's cap for text that reaches commit still over 8 characters;
            // it truncates and asks the user to commit again.
            if (fontstr.length() > 8) {
                typefaceEdit.setText(fontstr.substring(0, 8));
                typefaceEdit.clearFocus();
                typefaceEdit.setSelection(8);
                JackToastTools.createToastTools().ToastShow(view.getContext(), "最多输入8个中文字符");
                return;
            }
            getCustomFont(fontstr);
        }
    }

    private void getCustomFont(String fontstr) {
        // The result reuses the starting intent with "fontStr" replaced by the committed text.
        setResult(0, getIntent().putExtra("fontStr", fontstr));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(1);
        }
        return super.onKeyDown(keyCode, event);
    }
}
