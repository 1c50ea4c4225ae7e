/*
 * Activity whose onCreate starts a background thread that opens a fixed URL with
 * HttpURLConnection and reads the response body into a local StringBuffer, printing and ignoring
 * any IOException.
 */
package com.ixroria.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class test extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Network access is not allowed on the main thread, so the request runs on its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url= new URL("https://tutorial.example/post.php");
                    HttpURLConnection httpconn=(HttpURLConnection)url.openConnection();
                    // The reader and the connection are closed whether or not the read succeeds.
                    try (BufferedReader br=new BufferedReader(new InputStreamReader(httpconn.getInputStream()))) {
                        String line ;
                        StringBuffer jsonstring=new StringBuffer("");
                        // Every line of the body is appended; an empty body leaves the buffer empty.
                        while((line=br.readLine())!=null){
                            jsonstring.append(line); }
                    } finally {
                        httpconn.disconnect(); }
                }catch (IOException e){
                    e.printStackTrace(); }
            }
        }).start();

    }
}
