/*
 * Helpers for fixed-width text files: appending lines to a file and padding fields to exact
 * widths.
 */
package bca.util.common;

import java.io.RandomAccessFile;
import java.util.regex.Pattern;

public class TextfileLib {
    public static boolean appendDataLine(String textfileLocation, String textfileName, String dataLine){
        boolean retval = false;
        RandomAccessFile raf = null;
        String newLineCharacter = "\r\n";
        
        try{
            raf = new RandomAccessFile(textfileLocation+"/"+textfileName, "rw");
            
            try{
                long totalFileLength = raf.length();
                raf.seek(totalFileLength);
                // A CRLF is written before each new line and never after it, so the file does not
                // end with a line break. Any exception is printed and gives false.
                if(totalFileLength == 0){
                    // writeBytes keeps only the low byte of each char, so characters beyond that
                    // range are altered.
                    raf.writeBytes(dataLine);
                } else {
                    raf.writeBytes(newLineCharacter + dataLine);
                }
                
                retval = true;
            } finally {
                raf.close();
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        
        return retval;
    }
    
    public static String getCleanString(String input) {
        String output = "";
        output = (input != null ? input.trim() : "");
        return output  ;
    }
    
    public static String padToRight(String input, int width, char pad){
        String retval = "";
        StringBuffer sb = new StringBuffer();
        
        sb.append(input);
        while(sb.length() < width){
            // The pad goes in front, right-aligning the text: ("123", 5, '0') gives "00123".
            // Longer input keeps its first width characters.
            sb.insert(0, pad);
        }
        
        retval = sb.substring(0, width);
        
        return retval;
    }
    
    public static String padToLeft(String input, int width, char pad){
        String retval = "";
        StringBuffer sb = new StringBuffer();
        
        sb.append(input);
        while(sb.length() < width){
            // Pads at the end, left-aligning the text: ("AB", 4, ' ') gives "AB  ".
            sb.append(pad);
        }
        
        retval = sb.substring(0, width);
        
        return retval;
    }    
    
    public static String padNumeric(String input, int numberWidth, int decimalWidth, String delimiter){
        String retval = "";
        StringBuffer sbNumber = new StringBuffer();
        StringBuffer sbDecimal = new StringBuffer();
        
        // a single character is a literal delimiter, a longer one a regex
        String[] inputArray = input.split(delimiter.length() == 1 ? Pattern.quote(delimiter) : delimiter);

        sbNumber.append(inputArray[0]);
        while(sbNumber.length() < numberWidth){
            sbNumber.insert(0, '0');
        }
        
        if (inputArray.length > 1){
            sbDecimal.append(inputArray[1]);
        } else {
            sbDecimal.append("00");
        }
        while(sbDecimal.length() < decimalWidth){
            sbDecimal.append('0');
        }
        
        // ("12.5", 5, 3, ".") gives "00012" + "500" = "00012500". With no decimal part "00" is
        // used, and a longer integer part keeps only its leading digits.
        retval = sbNumber.substring(0, numberWidth)  + sbDecimal.substring(0, decimalWidth);
        
        return retval;
    }    
}
