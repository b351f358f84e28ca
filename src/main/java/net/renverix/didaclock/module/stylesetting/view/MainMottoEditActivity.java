/*
 * Edits one of two motto texts: type 0 is the title, capped at 20 characters, and any other type
 * is the description, capped at 70. preInit reads the type and current text from the Intent, and
 * initData picks the toolbar title from the type. initViews sets up the length filter, a live
 * remaining-count label and the update button. The button posts a UserStyle with only the edited
 * field set on the default EventBus and closes the screen, and StyleListActivity receives it.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.widget.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑格言页面
 */
public class MainMottoEditActivity extends BaseActivity {

    /**
     * type selects the title (0) or the description (any other value); content is shown as the
     * starting text.
     */
    public static void start(Context context, int type, String content) {
        Intent intent = new Intent(context, MainMottoEditActivity.class);
        intent.putExtra("MOTTO_TYPE", type);
        intent.putExtra("MOTTO_CONTENT", content);
        context.startActivity(intent);
    }

    private int mottoType;
    private String content;

    @Override
    public void preInit() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type falls back to 0, so the screen edits the title. Missing content
            // leaves null, which initViews treats as empty.
            mottoType = intent.getIntExtra("MOTTO_TYPE", 0);
            content = intent.getStringExtra("MOTTO_CONTENT");
        }
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarHelper.setTitle(getResources().getString(mottoType == 0 ? R.string.edit_motto_title:R.string.edit_motto_desc));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_motto_edit;
    }

    @Override
    public void injectComponent(AppComponent component) {

    }

    private EditText contentEdit;
    private TextView remainCountView;

    @Override
    public void initViews() {
        contentEdit = (EditText) findViewById(R.id.et_motto_content);
        contentEdit.setText(content);
        // Puts the cursor after the prefilled text; for null or empty content the position is 0.
        int cursorPos = TextUtils.isEmpty(content)? 0:content.length();
        contentEdit.setSelection(cursorPos);
        remainCountView = (TextView) findViewById(R.id.tv_remain_count);

        int maxLength;
        String limitCountTip = getResources().getString(R.string.format_limit_count);
        // For the title type, the hint shows the limit 20, and with "Good day" (8 characters)
        // prefilled the counter starts at 12.
        if (mottoType == 0) {
            maxLength = 20;
        } else {
            maxLength = 70;
        }
        contentEdit.setHint(String.format(limitCountTip, maxLength));
        // The LengthFilter enforces the cap by cutting off typed or pasted text beyond maxLength
        // before it reaches the field.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);
        remainCountView.setText(String.format(getResources().getString(R.string.format_remain_count), maxLength - contentEdit.getText().toString().length()));
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the whole field rather than the changed span, so the count stays right for
                // inserts, deletes and pastes alike.
                remainCountView.setText(String.format(getResources().getString(R.string.format_remain_count),
                        maxLength - contentEdit.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {


                String content = contentEdit.getText().toString();
                if (content.length() > 200) {
                    contentEdit.setText(content.substring(0, 200));
                }
            }
        });

        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence motto = contentEdit.getText();
                // An empty field is rejected with a toast and the screen stays open, so an empty
                // motto is never posted from here.
                if (TextUtils.isEmpty(motto)) {
                    Toast.makeText(MainMottoEditActivity.this, R.string.input_content_warn, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only one of the two motto fields is set; StyleListActivity leaves an empty
                // field's text as it was.
                UserStyle style = new UserStyle();
                if (mottoType == 0) {
                    style.setMottoTitle(motto.toString());
                } else {
                    style.setMottoDesc(motto.toString());
                }
                EventBus.getDefault().post(style);

                finish();
            }
        });
    }
}
