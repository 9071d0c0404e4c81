/*
 * Shows a device password passed in by Intent and lets the user send it as plain text through the
 * system share chooser. initView registers the share icon's click listener, and initDate puts the
 * "devicePwd" extra into the text view. onClick then builds the outgoing message from the stored
 * devicePwd.
 */
package com.evvilin.n.control.ControlModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilin.n.control.CommonModule.GosBaseActivity;
import com.evvilin.n.control.R;
import com.evvilin.n.control.utils.ResourceUtils;
import com.evvilin.n.control.view.TitleBlue;

public class GosDeviceControlPwdActivity extends GosBaseActivity implements OnClickListener {
    private TextView tv_pwd;
    private ImageView sharePwdImg;
    /**
     * Read once in initDate; onClick uses this field rather than the text view's contents.
     */
    private String devicePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_device_control_pwd);
        initTitle();
        initView();
        initEvent();
        initDate();
    }

    private void initTitle() {
        TitleBlue title = new TitleBlue(this);
        title.init(ResourceUtils.getText(R.string.lockpwdtitle), ResourceUtils.getText(R.string.lockpwd));
        title.initGoBackBtn();
    }


    private void initView() {
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        sharePwdImg = (ImageView) findViewById(R.id.sharePwdImg);
        // The activity itself handles the click, and onClick acts only on this view's id.
        sharePwdImg.setOnClickListener(this);
    }


    private void initEvent() {

    }


    private void initDate() {
        devicePwd = getIntent().getStringExtra("devicePwd");
        // A missing extra leaves devicePwd null, and setText then shows nothing.
        tv_pwd.setText(devicePwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharePwdImg:
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                // Builds the message as a lead-in string, then the password, then a closing
                // string; if devicePwd is null, string concatenation inserts "null".
                String sharePwd =ResourceUtils.getText(R.string.opendoorpwdtips) +devicePwd+ResourceUtils.getText(R.string.preasesave);
                textIntent.putExtra(Intent.EXTRA_TEXT, sharePwd);
                // createChooser lets the user pick the receiving app on each share.
                startActivity(Intent.createChooser(textIntent, ResourceUtils.getText(R.string.sharepwd)));
                break;
            default:break;
        }

    }

}
