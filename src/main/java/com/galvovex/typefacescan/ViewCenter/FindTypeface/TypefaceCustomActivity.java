/*
 * Lets the user edit the sample text for the font detail screen. The input is pre-filled with the
 * passed fontStr minus newlines, and a live counter shows its length out of 8. On commit, the
 * trimmed text must be non-empty and consist only of characters from U+4E00 to U+9FA5. Valid text
 * of up to 8 characters is returned in fontStr with RESULT_CANCELED, while longer text is cut to 8
 * with a toast. Both back paths set RESULT_FIRST_USER, which the caller ignores.
 */
package com.galvovex.typefacescan.ViewCenter.FindTypeface;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义字体界面
 */
public class TypefaceCustomActivity extends ConfigurationActivity implements View.OnClickListener {

    /** 输入框 */
    private EditText typefaceEdit;
    /** 已输入的文字长度 */
    private TextView typefaceCount;
    /** 清除按钮 */
    private TextView typefaceClear;
    private Button commit;

    /**
     * 获取自定义字体
     */
    private void getCustomFont(String mString) {
        // The launching intent is reused as the result with fontStr replaced. The caller treats
        // RESULT_CANCELED plus a non-empty fontStr as a commit.
        setResult(RESULT_CANCELED, getIntent().putExtra("fontStr", mString));
        finish();
    }

    /**
     * 初始化View
     */
    private void initView() {

        typefaceEdit = (EditText) findViewById(R.id.typeface_custom_input);
        typefaceCount = (TextView) findViewById(R.id.typeface_custom_count);
        typefaceClear = (TextView) findViewById(R.id.typeface_custom_clear);
        commit = (Button) findViewById(R.id.typeface_custom_commit);

        findViewById(R.id.typeface_custom_back).setOnClickListener(this);


        typefaceClear.setOnClickListener(this);
        commit.setOnClickListener(this);

        //去掉换行后显示传入的文字
        typefaceEdit.setText(getIntent().getStringExtra("fontStr").replace("\n", ""));
        // Places the cursor at the end of the trimmed length, which equals the text length unless
        // the text has leading or trailing spaces.
        typefaceEdit.setSelection(typefaceEdit.getText().toString().trim().length());
        // The initial count uses the trimmed length, while later updates in onTextChanged count
        // every character, spaces included.
        typefaceCount.setText(typefaceEdit.getText().toString().trim().length() + "/8");

        typefaceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any visible toast, such as an earlier validation message, is cancelled as soon
                // as the text starts changing.
                JackToastTools.createToastTools().ToastCancel();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                typefaceCount.setText(s.length() + "/8");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the background clears focus and hides the soft keyboard.
        findViewById(R.id.typeface_custom_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typefaceEdit.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(typefaceEdit.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.typeface_custom_back:
                // RESULT_FIRST_USER is not the code the caller checks, so leaving this way keeps
                // the previous sample text.
                setResult(RESULT_FIRST_USER);
                JackToastTools.createToastTools().ToastCancel();
                finish();
                break;
            case R.id.typeface_custom_clear:
                typefaceEdit.setText("");
                break;
            case R.id.typeface_custom_commit:
                String mString = typefaceEdit.getText().toString().trim();
                // The pattern is anchored at both ends, so find succeeds only when every character
                // is in the range. Because "*" also matches an empty string, emptiness is checked
                // separately below.
                Pattern p = Pattern.compile("^[\u4e00-\u9fa5]*$");
                Matcher m = p.matcher(mString);

                if (m.find() && !mString.isEmpty()) {
                    // Over-long input is not submitted; for example, ten valid characters are cut
                    // to the first eight, the cursor moves to the end, and the user must press
                    // commit again.
                    if (mString.length() > 8) {
                        typefaceEdit.setText(mString.substring(0, 8));
                        typefaceEdit.clearFocus();
                        typefaceEdit.setSelection(8);
                        JackToastTools.createToastTools().ToastShow(v.getContext(), "最多输入8个中文字符");
                    } else {
                        getCustomFont(mString);
                    }

                } else {
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入有效中文字符");
                }

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_typeface_custom);

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The hardware back key gets the same result code as the on-screen back button before
            // the default handling closes the screen.
            setResult(RESULT_FIRST_USER);
        }
        return super.onKeyDown(keyCode, event);
    }
}
