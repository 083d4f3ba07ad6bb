/*
 * Checked exception thrown by the cipher classes, carrying the underlying JCE or charset failure
 * as its cause when one exists.
 */
package com.evnevo.Tools.gps;

/** 
 * 加密算法异常 
 *  
 */  
public class ExcryptException extends Exception {  
    public ExcryptException() {  
        super();  
    }  
  
    public ExcryptException(String message, Throwable cause) {  
        super(message, cause);  
    }  
  
    public ExcryptException(String message) {  
        super(message);  
    }  
}
