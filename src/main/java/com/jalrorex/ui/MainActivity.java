/*
 * Lets the user edit a text sticker and an emoji string, then draws the content layout into a PNG
 * and sends it with an ACTION_SEND intent. Every change to messageInput is copied into the
 * TempAdapter. The Edit menu item shows an emoji grid whose taps append to textParts, the back
 * button removes the last part, and each change rebuilds previewText. The Share item first pushes
 * the current text into the TempAdapter, then posts a message that fires 100 ms later, giving the
 * view a chance to redraw before viewToBitmap captures contentLayout. The starting text and emoji
 * are read from static fields of MessageAdapter, so those must be set before this activity is
 * created.
 */
package com.jalrorex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrorex.ui.custom.EmojiGridAdapter;
import com.jalrorex.ui.custom.EmojiUtils;
import com.jalrorex.ui.custom.MessageAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stickotext.sallo.R;

public class MainActivity extends Activity implements TextWatcher {

    private TempAdapter tempAdapter;
    private RelativeLayout contentLayout;
    private EditText messageInput;
    private EditText smileInput;
    private TextView previewText;

    private GridView gridView;
    private TextView backButton;
    private TextView exitButton;

    /**
     * Ordered pieces of the preview string. It starts with the selected emoji, grows by one for
     * each grid tap and shrinks by one for each back tap.
     */
    ArrayList<String> textParts = new ArrayList<>();

    EmojiGridAdapter gridAdapter;

    /**
     * Created in onCreate. Its only job is to capture contentLayout when the delayed Share message
     * arrives.
     */
    private Handler handler;

    /**
     * Joins all textParts in order, so ["a", "b"] becomes "ab" and an empty list gives "".
     */
    private void updatePreview() {
        String preview = "";
        for (int i=0; i<textParts.size();i++) {
            preview += textParts.get(i);
        }
        previewText.setText(preview);
    }

    private void shareBitmap(Bitmap bitmap) {
        try {
            // Always writes to the same temp.png at the root of external storage, so each share
            // overwrites the previous image. The file is created only when it is missing.
            File file = new File(Environment.getExternalStorageDirectory() + "/temp.png");
            if (!file.exists())
                file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.flush();
            ostream.close();

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri uri = Uri.parse("file://" + file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);

        tempAdapter = (TempAdapter) findViewById(R.id.my_temp);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_content);

        messageInput = (EditText) findViewById(R.id.message_txt);
        messageInput.addTextChangedListener(this);
        smileInput = (EditText)findViewById(R.id.smile_txt);
        previewText = (TextView) findViewById(R.id.textview_smile);

        // The initial emoji is seeded into textParts so the back button can remove it like any
        // tapped emoji. Appending "" converts the static values to String.
        textParts.add(MessageAdapter.selectedEmoji);
        tempAdapter.setText2(MessageAdapter.selectedText+"");
        previewText.setText(MessageAdapter.selectedEmoji+"");
        messageInput.setText(MessageAdapter.selectedText+"");

        // TempAdapter applies each of these settings to all eight of its text views.
        tempAdapter.setSize(30);
        tempAdapter.setShadow(2,6,6,Color.WHITE);
        tempAdapter.setColor(Color.RED);

        backButton = (TextView)findViewById(R.id.back_btn);
        exitButton = (TextView)findViewById(R.id.exit_btn);

        // The grid and its two buttons start hidden. Edit shows them and exit hides them again.
        backButton.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check keeps back from failing on an empty list. The removed part may be
                // the initial emoji.
                if (textParts.size() > 0) textParts.remove(textParts.size()-1);
                updatePreview();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
            }
        });

        // A Handler built without a Looper binds to the looper of the thread running onCreate,
        // which is the main thread. The message content is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                viewToBitmap(contentLayout);
            }
        };

        gridView = (GridView) findViewById(R.id.my_list);
        gridView.setVisibility(View.GONE);
        gridAdapter = new EmojiGridAdapter(this);
        gridView.setAdapter(gridAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes gridAdapter.emojiCodes directly, and the code at that position is
                // converted to its string form before it is appended.
                textParts.add(EmojiUtils.toEmojiString(gridAdapter.emojiCodes.get(pos)));
                updatePreview();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1000 and 1001 are the values matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1000, Menu.NONE, "Edit").setIcon(android.R.drawable.ic_menu_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1001, Menu.NONE, "Share").setIcon(android.R.drawable.ic_menu_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1000:
                gridView.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                break;
            case 1001:
                // The text is refreshed first, and the capture is delayed 100 ms so it runs after
                // this text change.
                tempAdapter.setText2(messageInput.getText()+"");
                handler.sendEmptyMessageDelayed(0,100);
                break;
            default:

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Copies every keystroke into the TempAdapter. The before and after callbacks do nothing.
        tempAdapter.setText2(charSequence+"");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Creates an ARGB_8888 bitmap the size of the view and draws the view into it. A view with
     * zero width or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public void viewToBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        shareBitmap(bmp);
    }



}
