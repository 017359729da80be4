/*
 * Collects stateless string and byte helpers, reached through getInstance, which returns a new
 * object on every call, so instances share no state. A literal-substring Split underlies
 * getSubString, getFrontSub, replace and replaceAll. getJADInfo chains replaceAll and getSubString
 * to read three fields from descriptor text. Many helpers catch their own exceptions, print them,
 * and return an empty or partial result instead of throwing.
 */
package com.sylanix.http.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * .字符串处理工具类
 */
public class KOStringUtil {
    /**
     * .获取KOStringUtil实例
     */
    public static KOStringUtil getInstance() {
	    return new KOStringUtil();
    }	
     /**
      * .解码转换传过来的数据，返回字符串
      */
    public String getClientString(byte[] inputbyte) {
		// Decodes with the platform default charset first. Only if that step does not complete
		// does it try each listed charset, by lowercase name and then uppercase, stopping at the
		// first that works.
		String res = "";
		String[] tmpcode = new String[] {"utf-8","ISO-8859-1","gbk","gb2312"};
		boolean tmpt = false;
             		
		try {
			res = new String(inputbyte, 0, inputbyte.length);
			tmpt = true;
		} catch (Error e) {
            e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
			
		if (!tmpt) {
			int j = tmpcode.length;
            for (int i = 0; i < j; i++) {
    			tmpt = false;
    			try {
    				try {
    					res = new String(inputbyte, 0, inputbyte.length,tmpcode[i].toLowerCase());
    					tmpt = true;
    				} catch (Error e) {
    					//do nothing
    				} catch (Exception e) {
    					//do nothing
    				}
    				if (!tmpt) {
    					res = new String(inputbyte, 0, inputbyte.length,tmpcode[i].toUpperCase());
    					tmpt = true;
    				}
    			} catch (Error e) {
                    e.printStackTrace();
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    			if (tmpt) {
    				break;
    			}
            }
		}
		try {
			// Spaces become %20 before the trim inside replaceAll, so edge spaces survive as %20.
			// For example, "a&amp;b c" ends as "a&b%20c".
			res = replaceAll(res," ","%20");
			res = replaceAll(res,"amp;","");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
    	
    }  
	/**
	 * .按位数补零格式化数字
	 */
    public String KONumFormat(int inum, int lth){
    	// The pattern of lth zeros sets a minimum digit count, so KONumFormat(7, 3) gives "007".
    	// Longer numbers are not cut: 1234 stays "1234". If DecimalFormat rejects the pattern, the
    	// zero string itself is returned.
    	String res = "";
    	for (int i = 0; i < lth; i++) {
    		res += "0";
    	}
    	
    	int tmpc = inum;
        
    	try {
	        DecimalFormat df1 = new DecimalFormat(res);
	        res = df1.format(tmpc);
        } catch (IllegalArgumentException e) {
	        e.printStackTrace();
        }
        return res;
    }
	  /**
	   * .按分隔串拆分字符串
	   */
	  public String[] Split(String original, String regex) {
		// Splits on the literal text of regex, not a regular expression. Empty pieces are kept:
		// Split("a,,b", ",") gives "a", "", "b". A trailing separator adds a final "", and no
		// match gives a one-element array holding the original.
		int index = 0;
        Vector v = new Vector();
        int startindex = original.indexOf(regex);
        int i = 0;
        String[] str;
        while (startindex < original.length()
                && startindex != -1) {
            v.addElement(original.substring(index, startindex));
            index = startindex + regex.length();
            // The search resumes just past the matched separator, so matches never overlap:
            // Split("aaa", "aa") gives "" and "a".
            startindex = original.indexOf(regex, regex.length() + startindex);
        }
        v.addElement(original.substring(index));
        str = new String[v.size()];
        for (i = 0; i < str.length; i++) {
            str[i] = (String) v.elementAt(i);
        }
        return str;
    } 

    /**
     * .按两个标识取子串
     */
    public String getSubString(String tsrcstr, String tsub1, String tsub2) {
    	// Returns the text after the first sub1 and before the next sub2, trimmed. For example,
    	// ("k: v\nx", "k:", "\n") yields "v". Only the piece between the first and second sub1 is
    	// searched. When sub1 is absent, index 1 is out of bounds, and the caught exception leaves
    	// "".
    	String res = "";
	    String srcstr = tsrcstr;
	    String sub1 = tsub1;
    	try {
    	    String sub2 = tsub2;
	        if (sub1.equals("")) {
	        	res = srcstr;
	        } else {
	        	res = Split(srcstr, sub1)[1];
	        }
	        
	        if (!sub2.equals("")) {
	            res = Split(res, sub2)[0];
	        }
	        
        } catch (Exception e) {
	        e.printStackTrace();
        }

        return res.trim();
    }
    /**
   	 * .按标识取前面的子串
   	 */
    public String getFrontSub(String tsrcstr, String tsub1, String tsub2) {
    	String res = "";
	    String srcstr = tsrcstr;
	    String sub1 = tsub1;
    	try {
    	    String sub2 = tsub2;
	        if (sub1.equals("")) {
	        	res = srcstr;
	        } else {
	        	res = Split(srcstr, sub1)[0];
	        }
	        
	        if (!sub2.equals("")) {
	            // Keeps what follows the start of the last tsub2 plus one character, so it fits a
	            // one-character tsub2: ("a/b/c=1", "=", "/") gives "c". If tsub2 is absent, -1 + 1
	            // keeps the whole piece.
	            res = res.substring(res.lastIndexOf(tsub2) + 1, res.length());
	        }
	        
        } catch (Exception e) {
	        e.printStackTrace();
        }

        return res.trim();
    }
    /**
     * .删除所有标识
     */
    public String replace(String src, String key) {
    	// Drops every occurrence of key and trims, so ("a-b-c", "-") gives "abc".
    	String res = "";
    	try {
    		String[] tmpary = Split(src,key);
            int j = tmpary.length;
            for (int i = 0; i < j; i++) {
            	res += tmpary[i];
            }
		} catch (Exception e) {
	        e.printStackTrace();
        }

        return res.trim();
    }
    /**
     * .所有标识替换为key1标识
     */
    public String replaceAll(String src, String key, String key1) {
    	// Rejoins the Split pieces with key1 between them, then trims the whole result: ("a b", "
    	// ", "%20") gives "a%20b".
    	String res = "";
    	try {
    		String[] tmpary = Split(src,key);
    		res = tmpary[0];
            int j = tmpary.length;
            for (int i = 1; i < j; i++) {
            	res += key1 + tmpary[i];
            }
		} catch (Exception e) {
	        e.printStackTrace();
        }

        return res.trim();
    }
    /**
     * .获取下载地址，安装通知地址及大小信息
     */
    public String[] getJADInfo(String jadinfo) {
    	String[] res = null;
    	
    	try {
   			res = new String[3];
  			// Spaces are removed first, so "MIDlet-Jar-URL: x" still matches the tag. Each value
  			// runs up to the next newline, and a missing tag leaves an empty string in its slot.
  			String s = getInstance().replaceAll(jadinfo," ","");
  			res[0] = getInstance().getSubString(s.trim(),"MIDlet-Jar-URL:","\n");
  			res[0] = replaceAll(res[0],"%20","");
  			res[1] = getInstance().getSubString(s.trim(),"MIDlet-Install-Notify:","\n");
  			res[1] = replaceAll(res[1],"%20","");
  			res[2] = getInstance().getSubString(s.trim(),"MIDlet-Jar-Size:","\n");
  			res[2] = replaceAll(res[2],"%20","");
  		} catch (Error e) {
    		res = null;
    		e.printStackTrace();
     	} catch (Exception e) {
     		res = null;
    		e.printStackTrace();
     	}
    	
	    return res;
    }
  	/**
  	 * . 控制包长度
  	 */
    public ArrayList<byte[]>  controlChar(byte[] message, int len){
		
		// Cuts message into len-sized chunks plus a shorter tail. For example, 10 bytes with len 4
		// give chunks starting at 0, 4 and 8. A message no longer than len is added as the same
		// array, and len 0 throws ArithmeticException.
		int count = message.length/len;
		
		ArrayList<byte[]> result = new ArrayList<byte[]>();
		if(message.length>len){
			for(int i=0;i<count;i++){
				byte[] bytes = KOBytesUtil.getInstance().subBytes(message, len*i, (i+1)*len);
				result.add(bytes);
			}
			if (len * count < message.length) {
			    result.add(KOBytesUtil.getInstance().subBytes(message, len*count, message.length));
			}
		}else{
			result.add(message);
		}
		return result;
	}
	 /**
	  * . 控制包长度---字符串
	  */
	public String[]  controlStr(String message, int len){
		
			int count = message.length()/len;
			
		    // The array has count + 1 slots. "abcdefghij" with len 4 gives "abcd", "efgh", "ij".
		    // An exact multiple such as 8 characters ends with "". A length equal to len leaves
		    // slot 1 null.
		    String[] result=new String[count+1];
			if(message.length()>len){
				for(int i=0;i<count;i++){
					String bytes = message.substring(len*i, (i+1)*len);
					result[i]=bytes;
				}
			    result[count]=message.substring(len*count, message.length());
			}else{
				result[0]=message;
			}
			return result;
		}

	
	/*****************************************************************************
	 * .UTF-8 URL编码
	 *****************************************************************************/
	/**
	 * 将字符编码转换成Utf-8码
	 * 
	 * @param text
	 *            如 "你"
	 * @return 如"%E4%BD%A0"
	 */
	public String Utf8URLencode(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) 
		{
			char c = text.charAt(i);
			// Characters up to 255 are copied unchanged. Every other char is UTF-8 encoded and
			// written as %XX per byte; each of those bytes is at least 0x80, so each hex is two
			// digits.
			if (c >= 0 && c <= 255) 
			{
				result.append(c);
			} 
			else 
			{
				byte[] b = new byte[0];
				try 
				{
					b = Character.toString(c).getBytes("UTF-8");
				} 
				catch (Exception ex) 
				{
				}
				for (int j = 0; j < b.length; j++) 
				{
					int k = b[j];
					// Java bytes are signed, so 0xE4 arrives as -28; adding 256 restores 228
					// before hex conversion.
					if (k < 0)
						k += 256;
					result.append("%"+ Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return result.toString();
	}  
	
	// 时间格式化
	public String fotmatDate(Date myDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return formatter.format(myDate);
	}
	
	/**
	 * 判断字符串是否为null
	 * @param result 字符串
	 * @return true 为 null
	 */
	public boolean isNull(String result){
		boolean res = true;
		// Treats the literal text "null" as empty too, while whitespace such as " " counts as
		// non-empty.
		if (result == null || "".equals(result) || "null".equals(result)) {
			res = true;
		} else {
			res = false;
		}

		return res;
	}
}
