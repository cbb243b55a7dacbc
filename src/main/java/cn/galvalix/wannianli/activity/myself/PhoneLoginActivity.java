/*
 * Logs in with a phone number and an SMS code. initViews binds the layout and click handlers and
 * creates a UserPresenter2 that reports back through onVerifyCodeReady and onLoginSucceeded. Code
 * requests are gated by canSendCode, which is held false by a 60-second countdown once the
 * presenter returns a code. The login button is live only while both fields have text. The area
 * code sent with code requests starts as "86" and is replaced by the AreaCodeActivity result.
 */
package cn.galvalix.wannianli.activity.myself;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.databinding.PhoneLoginBinding;
import cn.galvalix.wannianli.base.ActivityBase;
import cn.galvalix.wannianli.bean.myselfbean.VerifyCodeBean;
import cn.galvalix.wannianli.callback.VerifyCodeCallback;
import cn.galvalix.wannianli.contacts.UserPresenter2;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends ActivityBase implements View.OnClickListener,VerifyCodeCallback {

    PhoneLoginBinding binding;
    private UserPresenter2 presenter;
    private String areaCode = "86";
    private CountDownTimer countDownTimer;
    /**
     * The last whole-second value shown by the countdown; onFinish checks it to decide whether to
     * swap the label's click handler.
     */
    long countdownSeconds;
    /**
     * The code returned by the presenter. When it is set, login compares the typed code against it
     * before calling the server.
     */
    private String expectedCode;
    /**
     * True while a new code may be requested. It becomes false when a code arrives and true again
     * when the countdown ends.
     */
    boolean canSendCode = true;
    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_login);
        binding.titleLayout.titleTv.setText(getResources().getString(R.string.phonelogin));
        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.areaCode.setOnClickListener(this);
        binding.verificationCodeTv.setOnClickListener(this);

        bindListeners();
        presenter = new UserPresenter2(this, this);
    }
    private void bindListeners() {
        // Whichever field gains focus gets the red border and the other field goes gray; losing
        // focus changes nothing.
        binding.phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.phoneEt.setFocusable(true);
                    binding.phoneEt.setFocusableInTouchMode(true);
                    binding.phoneEt.setCursorVisible(true);
                    binding.phoneEt.requestFocus();
                    binding.phoneLl.setBackgroundResource(R.drawable.radius5_red_bg);
                    binding.verificationCodeLl.setBackgroundResource(R.drawable.radius5_gray);
                }
            }
        });
        binding.verificationCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.verificationCodeEt.setFocusable(true);
                    binding.verificationCodeEt.setFocusableInTouchMode(true);
                    binding.verificationCodeEt.setCursorVisible(true);
                    binding.verificationCodeEt.requestFocus();
                    binding.verificationCodeLl.setBackgroundResource(R.drawable.radius5_red_bg);
                    binding.phoneLl.setBackgroundResource(R.drawable.radius5_gray);
                }
            }
        });
        // Both watchers apply the same rule. With both fields non-empty, the login area turns red
        // and gets this activity as its click listener. Otherwise it turns gray and its listener
        // is cleared, so taps on it do nothing.
        binding.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(binding.verificationCodeEt.getText().toString())) {
                    binding.loginRl.setBackgroundResource(R.drawable.solid5_red_bg);
                    binding.loginRl.setOnClickListener(PhoneLoginActivity.this);
                } else {
                    binding.loginRl.setBackgroundResource(R.drawable.solid5_gray_bg);
                    binding.loginRl.setOnClickListener(null);
                }

            }
        });
        binding.verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(binding.phoneEt.getText().toString())) {
                    binding.loginRl.setBackgroundResource(R.drawable.solid5_red_bg);
                    binding.loginRl.setOnClickListener(PhoneLoginActivity.this);
                } else {
                    binding.loginRl.setBackgroundResource(R.drawable.solid5_gray_bg);
                    binding.loginRl.setOnClickListener(null);
                }
            }
        });

        // Counts down 60 seconds with a tick each second. The label uses integer division, which
        // truncates; for example, 45500 ms left shows "倒计时45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.verificationCodeTv.setText("倒计时" + millisUntilFinished / 1000 + "s");
                countdownSeconds = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                binding.verificationCodeTv.setText("重新发送");
                canSendCode = true;
                // If the last tick seen was the one showing 1 second, the label's click handler is
                // replaced. The new handler requests a code, blocks further requests and restarts
                // the countdown itself, without waiting for onVerifyCodeReady. Otherwise the label
                // keeps its onClick handler.
                if (countdownSeconds == 1) {
                    binding.verificationCodeTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!canSendCode) {
                                return;
                            }
                            String phone = binding.phoneEt.getText().toString();
                            if (TextUtils.isEmpty(phone)) {
                                Toast.makeText(PhoneLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                            } else {
                                if (presenter != null) {
                                    presenter.requestVerifyCode(phone, areaCode);
                                }
                                canSendCode = false;
                                countDownTimer.start();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onVerifyCodeReady(VerifyCodeBean verifyCodeBean) {
        countDownTimer.start();
        canSendCode = false;
        expectedCode = verifyCodeBean.getVerifyCode();
    }

    @Override
    public void onLoginSucceeded() {
        App.loginFlag = "1";
        App.shareFlag = "1";
        SpUtils.remove(PhoneLoginActivity.this, "user");
        App.yesFlag = "N";
        EventBus.getDefault().post(new ResumeEvent());
        Intent intent = new Intent(PhoneLoginActivity.this, AddPersonActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.verificationCodeTv:
                // Taps are ignored while the countdown runs. For a non-empty number, focus moves
                // to the code field and its border is highlighted before the request is made.
                if (!canSendCode) {
                    return;
                }

                String phone = binding.phoneEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    binding.verificationCodeEt.setFocusable(true);
                    binding.verificationCodeEt.setFocusableInTouchMode(true);
                    binding.verificationCodeEt.setCursorVisible(true);
                    binding.verificationCodeEt.requestFocus();
                    binding.verificationCodeLl.setBackgroundResource(R.drawable.radius5_red_bg);
                    binding.phoneLl.setBackgroundResource(R.drawable.radius5_gray);
                    if (presenter != null) {
                        presenter.requestVerifyCode(phone, areaCode);
                    }
                }
                break;
            case R.id.loginRl:
                if (presenter == null) {
                    return;
                }
                String verifyCode = binding.verificationCodeEt.getText().toString();
                // If no code has been received, the typed code goes to the server as is. If one
                // has, only a matching code logs in; for example, an expected "4821" with a typed
                // "4812" shows "验证码错误" and sends no request.
                if (TextUtils.isEmpty(expectedCode)) {
                    presenter.login(binding.phoneEt.getText().toString(), verifyCode, "phone");
                } else if (expectedCode.equals(verifyCode)) {
                    presenter.login(binding.phoneEt.getText().toString(), expectedCode, "phone");
                } else {
                    ToastUtils.show(PhoneLoginActivity.this, "验证码错误");
                }
                break;
            case R.id.areaCode:
                Intent intent = new Intent(this, AreaCodeActivity.class);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 carries a new area code, in the "areacode" extra; any other result
        // leaves the current code.
        if (requestCode == 1) {
            switch (resultCode) {
                case 2:
                    areaCode = data.getStringExtra("areacode");
                    binding.areaCode.setText(areaCode);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the label after the screen closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
