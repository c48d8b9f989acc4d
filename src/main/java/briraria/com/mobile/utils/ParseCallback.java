/*
 * Reads a Retrofit response into a string once, taking the error body for status 400 and above.
 * The stored string can then be parsed with fastjson as an object, an array or an error bean.
 */
package briraria.com.mobile.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import briraria.com.mobile.base.BaseActivity;
import briraria.com.mobile.bean.ErroBean;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ParseCallback {

    public ParseCallback(Response<ResponseBody> resp, BaseActivity activity){
        code = resp.code();
        context = activity;
        if (code < 400){
            try {
                // A response body can be read only once, so the text is kept in callback for the
                // parse methods; if reading fails, callback stays null.
                callback = resp.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            try {
                callback = resp.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each parse method works on the stored string alone and can be called repeatedly.
     */
    public JSONObject parse(){
        return JSON.parseObject(callback);
    }

    public JSONArray paresArray(){
        return JSON.parseArray(callback);
    }

    public ErroBean paresErro(){
        return JSON.parseObject(callback, ErroBean.class);
    }

    public void tipErro(){

    }

    public int code;

    public String callback;

    private BaseActivity context;

    public int erroCode;

}
