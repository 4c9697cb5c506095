/*
 * Offers camera capture or a gallery pick and returns a local file path as photo_path. The camera
 * writes straight into a new cache file exposed through a FileProvider. A gallery Uri is copied
 * into the cache instead. Either way the caller receives a path it can open as a File. A missing
 * or failed image toasts and keeps this screen open, while a cancelled pick returns without a
 * message.
 */
package com.ralvotia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.utils.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照或从相册选择，返回本地图片路径 photo_path
 */
public class SelectPicActivity extends BaseActivity {

    /**
     * Set only when the camera is launched, and read back in onActivityResult to find the captured
     * image.
     */
    private File photoFile;//拍照保存的文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("选择图片");
        findViewById(R.id.tv_paizhao).setOnClickListener(this);
        findViewById(R.id.tv_xiangce).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_paizhao) {
            //拍照
            photoFile = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getUriForFile throws unless a FileProvider is declared for this authority and its
            // paths cover the cache directory.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
            // The camera app needs write access to the content Uri in order to save the photo into
            // it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tv_xiangce) {
            //相册
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // An empty file means the camera wrote nothing, and it is treated as a failure.
        if (requestCode == 1 && photoFile != null && photoFile.length() > 0) {
            path = photoFile.getPath();
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            path = copyToCache(data.getData());
        }
        if (path == null) {
            CustomToast.showToast("获取图片失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
        finish();
    }

    //相册返回的Uri复制到缓存目录
    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        // Both streams are closed on return or on exception. An IOException returns null, which
        // the caller reports as a failure.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
