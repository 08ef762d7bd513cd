/*
 * Holds a public list of target account strings, which starts empty and is filled by the caller.
 */
package com.quanetro.ffce.im.chat.model;

import java.util.ArrayList;
import java.util.List;

public class OnLineRequest {
    public List<String> To_Account;

    public OnLineRequest (){
        To_Account = new ArrayList<>();
    }
}
