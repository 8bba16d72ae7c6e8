/*
 * Builds a screen holding only one button, and each tap starts a login. A worker thread posts the
 * saved openid and token with the login command to Constants.serverURL, parses the reply as a JSON
 * array and passes each matching entry to loginResult on the UI thread. loginResult copies the
 * returned session into GameTool's static fields and back into game_data, where the next login
 * reads it.
 */
package com.dalvotor.dragonworldad.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jq.Constants;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.dalvotor.dragonworldad.tools.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in at the game's server with the account saved in game_data, then opens BindPhoneActivity
 * while no phone is bound, else the game.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button loginBtn = new Button(this);
        loginBtn.setText("登录");
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        setContentView(loginBtn);
    }

    private void login() {
        // Mode 0 is MODE_PRIVATE, and loginResult writes the same file and keys back.
        final SharedPreferences settings = getSharedPreferences("game_data", 0);
        // The request runs off the main thread, where Android forbids network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("ver", "1.0.0");
                map.put("game_id", "1290");
                map.put("cmd", "V3_G1290_Login");
                // With nothing saved yet, both values are sent as empty strings.
                map.put("open_id", settings.getString("openid", ""));
                map.put("access_token", settings.getString("token", ""));
                String str = HttpUtils.submitPostData(Constants.serverURL, map, "utf-8");
                // submitPostData returns "-1" for any failed request, and httpFail posts its toast
                // to the UI thread itself.
                if (str.equals("-1")) {
                    GameTool.httpFail(LoginActivity.this);
                    return;
                }
                JSONArray jsonArray = JSONObject.parseArray(str);
                for (int i = 0; i < jsonArray.size(); i++) {
                    final JSONObject subJson = jsonArray.getJSONObject(i);
                    // Entries for other commands in the array are skipped.
                    if (subJson.get("cmd").equals("V3_G1290_Login")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginResult(subJson);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private void loginResult(JSONObject subJson) {
        // A nonzero code keeps the user on this screen and shows the server's message.
        if (subJson.getIntValue("code") != 0) {
            Toast.makeText(this, subJson.getString("message"), Toast.LENGTH_LONG).show();
            return;
        }
        GameTool.openId = subJson.getString("open_id");
        GameTool.token = subJson.getString("access_token");
        GameTool.sessionId = subJson.getString("session_id");
        SharedPreferences.Editor editor = getSharedPreferences("game_data", 0).edit();
        editor.putString("openid", GameTool.openId);
        editor.putString("token", GameTool.token);
        // commit writes synchronously, so the values are stored before this activity finishes.
        editor.commit();
        // getString gives null for an absent key, so a missing phone and an empty one both lead to
        // binding.
        boolean noPhone = subJson.getString("phone") == null || subJson.getString("phone").isEmpty();
        startActivity(new Intent(this, noPhone ? BindPhoneActivity.class : GameMainActivity.class));
        // Finishing takes the login screen off the back stack.
        finish();
    }
}
