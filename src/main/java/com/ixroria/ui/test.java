/*
 * Activity whose onCreate opens a fixed URL with HttpURLConnection and reads the response body
 * into a local StringBuffer, printing and ignoring any IOException.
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

        try {
            URL url= new URL("https://tutorial.example/post.php");
            HttpURLConnection httpconn=(HttpURLConnection)url.openConnection();
            BufferedReader br=new BufferedReader(new InputStreamReader(httpconn.getInputStream()));

            String line ;
            StringBuffer jsonstring=new StringBuffer("");
            // This is an if, not a loop, so at most the first line is appended; an empty body
            // leaves the buffer empty before the reader is closed.
            if((line=br.readLine())!=null){
                jsonstring.append(line); } br.close();
        }catch (IOException e){
            e.printStackTrace(); }

    }
}
