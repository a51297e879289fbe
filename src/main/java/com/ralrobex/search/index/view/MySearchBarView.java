/*
 * Search input bar that inflates its own layout, takes its listener from the hosting Context, and
 * sends typing, keyboard search, button taps, clear and back to that listener. A text watcher
 * keeps the clear icon and the AI-search icon in step with whether the field is empty. clear
 * detaches that watcher while it empties the field. Submitting empty text falls back to the hint
 * text, and text that matches the clipboard code rule goes to the code handler instead of the
 * listener. The focus and keyboard open one second after creation unless turned off. The view also
 * offers a dialog that stores a chosen environment tag and resets the login state.
 */
package com.ralrobex.search.index.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.clipboardcode.ClipboardCodeUtil;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.kittools.keyboard.InputMethodUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ClipboardUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.search.R;
import com.ralrobex.search.index.listener.ISearchInputListener;
import com.calnolor.wheat.ability.tools.ResUtils;

/**
 * 搜索控件
 */
@NBSInstrumented
public class MySearchBarView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "MySearchBarView";
    private Context context;
    /**
     * Rows of the environment dialog; the index of the picked row decides which tag
     * showMutilAlertDialog stores.
     */
    private final CharSequence[] environmentString = {"切换到dev环境,重启应用生效", "切换到sit环境,重启应用生效", "切换到正式环境,重启应用生效", "切换UAT环境,重启应用生效"};
    private ImageView clearIcon, searchIcon,searchByAiIcon;
    private TextView confirmButton;
    private EditText searchEditText;
    private SearchTextWatcher textWatcher;
    private ISearchInputListener searchInputListener;
    private boolean aiIconVisibleWhenEmpty = true; //输入框为空时显示AI搜索icon，默认显示
    /**
     * Defaults to true, so the keyboard opens unless the host turns it off.
     */
    private boolean showKeyboard = true;

    public MySearchBarView(Context context) {
        super(context);
        initView(context);
    }

    public MySearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.eagle_search_bar_view, this);
        this.context = context;
        searchEditText = findViewById(R.id.tip_tv);
        clearIcon = findViewById(R.id.clear_iv);
        confirmButton = findViewById(R.id.confirm_btn);
        searchByAiIcon = findViewById(R.id.search_by_ai_icon);
        searchIcon = findViewById(R.id.search_icon_iv);
        // The listener comes only from the Context; if the host does not implement
        // ISearchInputListener, it stays null and every listener call below is skipped.
        if (context instanceof ISearchInputListener) {
            searchInputListener = ((ISearchInputListener) context);
        } else {
            Logger.t(TAG).w(context.toString() + " must implement SearchViewListener");
        }
        setBackgroundColor(Color.TRANSPARENT);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        textWatcher = new SearchTextWatcher();
        searchEditText.addTextChangedListener(textWatcher);
        // Runs 1000 ms later and reads showKeyboard only at that moment, so a setShowKeyboard call
        // made before then still takes effect.
        searchEditText.postDelayed(() -> focusAndShowKeyboard(), 1000);

        // The field has its own click handler instead of going through onClick, so tapping it
        // while it holds text sends the current text again as a query change.
        searchEditText.setOnClickListener(this::onSearchBarClicked);
        clearIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        searchByAiIcon.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    /**
     * 软键盘 搜索按钮 监听
     *
     * @param v       输入框view
     * @param actionId 点击键盘事件
     * @param event 输入框事件
     * @return true
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for every editor action, so all of them are consumed, but only the search
        // action starts a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) handleSearch(searchEditText.getText().toString());
        return true;
    }

    private void focusAndShowKeyboard() {
        if (!showKeyboard) return;
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        // Errors from showing the keyboard are caught and printed, so the focus already requested
        // stays in place.
        try {
            InputMethodUtils.showKeyboard(searchEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchBarClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        //输入框不为空时，重新进行搜索
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            if (searchInputListener != null) {
                searchInputListener.onQueryTextChange(searchEditText.getText().toString());
            }
        }
        //显示光标
        searchEditText.setCursorVisible(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setText(String s) {
        if (s == null) s = "";
        searchEditText.setText(s);
        // The text change above still reaches the watcher; only the cursor move to the end, for
        // example to index 5 for "shoes", happens while it is detached. The icons are then set
        // directly from s.
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.setSelection(s.length());
        searchEditText.addTextChangedListener(textWatcher);
        clearIcon.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        searchByAiIcon.setVisibility((TextUtils.isEmpty(s) && aiIconVisibleWhenEmpty) ? VISIBLE : GONE);
    }

    public void setHintText(String s) {
        if (s == null) s = "";
        searchEditText.setHint(s);
    }

    public void clear() {
        // Detaching first means emptying the field sends no onQueryTextChange; the icons are then
        // set by hand to the empty state, and the watcher is reattached last.
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.setText("");
        searchByAiIcon.setVisibility(aiIconVisibleWhenEmpty ? VISIBLE : GONE);
        clearIcon.setVisibility(GONE);
        setCursorVisible(true);
        InputMethodUtils.showKeyboard(searchEditText);
        searchEditText.addTextChangedListener(textWatcher);
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hides clear on every change; afterTextChanged shows it again for non-empty text, so
            // the final state comes from both methods.
            clearIcon.setVisibility(GONE);
            searchByAiIcon.setVisibility(aiIconVisibleWhenEmpty ? VISIBLE : GONE);
            // Reports every edit made while the watcher is attached, including edits made in code.
            if (searchInputListener != null) searchInputListener.onQueryTextChange(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String curStr = s.toString();

            if (!"".equals(curStr) && !TextUtils.isEmpty(curStr)) {
                clearIcon.setVisibility(VISIBLE);
                searchByAiIcon.setVisibility(GONE);
            } else { //内容清空了
                clearIcon.setVisibility(GONE);
                searchByAiIcon.setVisibility(aiIconVisibleWhenEmpty ? VISIBLE : GONE);
            }
        }
    }

    private void handleSearch(String s) {
        //符合口令规则时执行口令逻辑
        if (ClipboardUtils.hasMatchCode(s)) {
            ClipboardCodeUtil.loadClipboardCodeData(s, context, 20, null);
        } else {
            submitQuery(s);
        }
    }

    /**
     * 提交数据
     *
     * @param query 搜索关键字
     */
    private void submitQuery(String query) {
        // Empty input falls back to the hint: for example, blank text with the hint "jacket"
        // writes "jacket" into the field and submits it. A null or empty hint, or a hint equal to
        // the default hint string, shows a toast and submits nothing.
        if (TextUtils.isEmpty(query)) {
            if (searchEditText.getHint() == null) {

                ToastUtils.showShort("搜索内容为空");
                return;
            }
            query = null;
            try {
                query = searchEditText.getHint().toString();
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (TextUtils.isEmpty(query)) {

                ToastUtils.showShort("搜索内容为空");
                return;
            }

            String string = ResUtils.getString(R.string.search_hint_default);
            if (query.equals(string)) {

                ToastUtils.showShort(string);
                return;
            }
            // Writing the hint into the field goes through setText, which also updates the clear
            // and AI icons.
            setText(query);
        }

        if (searchInputListener != null) searchInputListener.onQueryTextSubmit(query);
    }

    public CharSequence getQueryHint() {
        return searchEditText.getHint();
    }

    /**
     * 设置搜索icon
     *
     * @param url icon链接
     */
    public void setSearchIcon(String url) {
        // An empty URL leaves the current icon and scale type unchanged.
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.getInstance().loadImageHighLev(searchIcon, url);
            searchIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public void setCursorVisible(boolean visible) {
        searchEditText.setCursorVisible(visible);
    }

    /**
     * 设置光标位置，显示光标，位置小于文本长度时才生效
     *
     * @param selection 字符起始位置
     */
    public void setSelection(int selection) {
        searchEditText.setCursorVisible(true);
        // Only positions below the text length are applied; for "abc", 0 to 2 move the cursor but
        // 3 does not. The cursor is made visible in every case.
        if (searchEditText.getText() != null) {
            String originalText = searchEditText.getText().toString();
            int length = !TextUtils.isEmpty(originalText) ? originalText.length() : 0;
            if (selection < length) searchEditText.setSelection(selection);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.clear_iv) { //清空搜索关键字
            // setText(null) becomes an empty string, which hides clear and shows the AI icon if
            // that is allowed. The keyboard call and onClearText share one try block, so an
            // exception while showing the keyboard also skips onClearText.
            setText(null);
            try {
                InputMethodUtils.showKeyboard(searchEditText);
                searchEditText.setCursorVisible(true);
                if (searchInputListener != null) searchInputListener.onClearText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.confirm_btn) {//点击确认按钮,提交查询
            // A repeat tap inside FastClickUtil's window is ignored, and the AI icon below is
            // guarded the same way.
            if (!FastClickUtil.isFastClick()) handleSearch(searchEditText.getText().toString());
        }else if (id == R.id.ll_back){ //返回
            if (searchInputListener!=null) searchInputListener.onCancel();
        }else if (id == R.id.search_by_ai_icon){
            if (searchInputListener != null && !FastClickUtil.isFastClick())
                searchInputListener.onSearchByAI();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    private AlertDialog alertDialog;

    /**
     * Builds a single-choice environment dialog. Picking a row saves that row's tag, shows a
     * toast, resets the login state and clears the cached network data; the button only dismisses
     * the dialog.
     */
    public void showMutilAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择环境");

        builder.setSingleChoiceItems(environmentString, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setSingleChoiceItems(environmentString, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //切换到dev环境
                    SpUtils.saveBaseUrlTag("2");
                    ToastUtils.showShort("切换到dev环境,重启应用生效");
                } else if (which == 1) {
                    //切换到sit环境
                    SpUtils.saveBaseUrlTag("1");
                    ToastUtils.showShort("切换到sit环境,重启应用生效");
                } else if (which == 2) {
                    SpUtils.saveBaseUrlTag("3");
                    ToastUtils.showShort("切换到Rel环境,重启应用生效");
                } else if (which == 3) {
                    //切换到UAT环境
                    SpUtils.saveBaseUrlTag("4");
                    ToastUtils.showShort("切换到UAT环境,重启应用生效");
                }
                // Runs after any row is picked, including picking the same row again, so each tap
                // resets login and clears the cached network data again.
                resetLoginState();
                SpUtils.cleanNetworkDataCache();
            }
        });

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the field rather than the dialog argument; alertDialog is assigned below
                // before the dialog is shown, so it is set by the time the button can be tapped.
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
        ListView listView = alertDialog.getListView();
        // 添加OnLayoutChangeListener
        listView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            // 监听ListView的Layout改变事件
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 获取改变后的ListView高度
                int newHeight = v.getHeight();
                // Caps the list at half the screen height in pixels; for example, a 2400 px screen
                // gives 1200. A taller list is shrunk to that height, and the layout this causes
                // runs the listener again, but the list no longer exceeds the cap.
                int dp = getResources().getDisplayMetrics().heightPixels * 5 / 10;
                // 最大高度为屏幕高度的一半
                int measuredHeight = dp;
                // 如果ListView高度超过最大高度，则限制ListView的高度
                if (newHeight > measuredHeight) {
                    ViewGroup.LayoutParams lp = listView.getLayoutParams();
                    lp.height = measuredHeight;
                    listView.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * 重置登录状态
     */
    private void resetLoginState() {
        // Posts two bus messages, logged-in set to false and clear-stored-user set to true;
        // nothing is posted when context is null.
        if (context != null) {
            LiveDataBus.getInstance().with("action_user_already_login").postValue(false);//设置登录状态为未登录
            LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);//设置清除本地保存的user信息
        }
    }
}
