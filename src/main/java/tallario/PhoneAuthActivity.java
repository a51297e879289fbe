/*
 * Shows a screen with a phone-number field and a button. When the field is not empty, the button
 * returns a JSON result holding a random UUID account and a fixed masked phoneNumber, then closes
 * the activity. The typed number is only checked for emptiness and is not copied into the result.
 */
package tallario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.idsmanager.tallario.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAuthActivity extends Activity {

    public Button loginButton;
    public EditText phoneEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        loginButton = findViewById(R.id.auth_btn);
        phoneEditText = findViewById(R.id.et_number);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter call here and the exit call at the end bracket the whole click,
                // including the case where nothing is done.
                NBSActionInstrumentation.onClickEventEnter(v);
                //verification here
                if(!TextUtils.isEmpty(phoneEditText.getText().toString())){
                    JSONObject object = new JSONObject();
                    try {
                        object.put("account", UUID.randomUUID().toString());
                        object.put("phoneNumber", "***********");
                    } catch (JSONException e) {
                        //ignore
                    }

                    Intent intent = new Intent();
                    intent.putExtra("result", object.toString());
                    // Result code 1, with the JSON string under the "result" extra, is delivered
                    // to the activity that started this one for a result.
                    PhoneAuthActivity.this.setResult(0x000001, intent);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
