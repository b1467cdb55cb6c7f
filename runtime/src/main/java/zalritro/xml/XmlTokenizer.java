package zalritro.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;

/**
 * Reads ahead one character at a time and pushes it back, which is all the single-character
 * pushback buffer allows.
 */
public class XmlTokenizer extends PushbackReader {
	String whitespace, symbols, stopChars, quoteChars;

	/**
	 * Reads the next character in the buffer while extracting words
	 */
	public String readToken() throws IOException{
		String s;
		int c, cQuoteCharNestingLevel, cQuoteChar;
		boolean done;
		
		// read until done
		cQuoteCharNestingLevel=0;
		cQuoteChar=' ';
		done=false;
		s="";
		while( ready() && !done){
			
			// read one more character & adjust counters and current state
			c=this.read();
			if( quoteChars.indexOf(c)!=-1){          // we have a quoted chunk
				// if we met a plain quote character, toggle state
				if( cQuoteCharNestingLevel==0||(cQuoteCharNestingLevel!=0&&c==cQuoteChar)){
					if( cQuoteCharNestingLevel!=0)
						cQuoteCharNestingLevel=0;
					else
						cQuoteCharNestingLevel=1;
					cQuoteChar=c;

					// quoted section starts as soon as we get a "
					if( cQuoteCharNestingLevel!=0)
						continue;
					// the closing quote ends the token
					done=true;
					continue;
				}
			}
			
			// whitespace other than a space is dropped; it ends the token unless more whitespace follows
		    if( whitespace.indexOf(c)!=-1&&c!=' '&&cQuoteCharNestingLevel==0){
		    	int peeked;
 		        peeked=this.read();
		    	unread(peeked);
		    	if( whitespace.indexOf(peeked)!=-1)
			        continue;        // ==> we had 2 whitespaces in a row, skip this one
		        done=true;
		        continue;
		    }
		    
			// if we have a symbol we should return at once (unless we are in the middle of a quoted segment, which is done above)
		    if( symbols.indexOf(c)!=-1&&cQuoteCharNestingLevel==0){
		        // The symbol is pushed back so the next read returns it alone.
		        unread(c);
		        done=true;
		    }
		    else{
			    s+=(char)c;                    // add to current token
			    	
			    // examin next character to see if we should stop... if so put it back on the stream
			    c=this.read();
				unread(c);
			    if( stopChars.indexOf(c)!=-1&&cQuoteCharNestingLevel==0)
			    	done=true;                     // end if we met a stop character
		    }
	    }
	    return s;
	}
	
	public XmlTokenizer(File f, String ws, String sy, String st, String q) throws IOException{
		super( new InputStreamReader(new FileInputStream(f) ,"utf-8"));
		whitespace=ws;
		symbols=sy;
		// Quotes are also stop characters, so a quote right after a word ends that word.
		stopChars=st+q;
		quoteChars=q;
	}

	/**
	 * Reads words, that is whitespace separated tokens BUT that can be quoted 
	 */
	public String readWord() throws IOException{
		String s;
		int c, cQuoteCharNestingLevel, cQuoteChar;
		boolean done;
		
		// scan until done
		cQuoteCharNestingLevel=0;
		cQuoteChar=' ';
		done=false;
		s="";
		while( ready() && !done){
			
			// read one more character & check if we met a plain quote
			c=this.read();
			if( quoteChars.indexOf(c)!=-1){          // we have a quoted chunk
				// if we met a plain quote character, toggle state
				if( cQuoteCharNestingLevel==0||(cQuoteCharNestingLevel!=0&&c==cQuoteChar)){
					if( cQuoteCharNestingLevel!=0)
						cQuoteCharNestingLevel=0;
					else
						cQuoteCharNestingLevel=1;
					cQuoteChar=c;
					
					// quoted section starts as soon as we get a "
					if( cQuoteCharNestingLevel!=0)
						continue;
					// the closing quote ends the word
					done=true;
					continue;
				}
			}

			// whitespace is dropped; it ends the word unless more whitespace follows
		    if( whitespace.indexOf(c)!=-1&&cQuoteCharNestingLevel==0){
		    	int peeked;
		    	
 		        peeked=this.read();
		    	this.unread(peeked);
		    	if( whitespace.indexOf(peeked)!=-1)
			        continue;        // ==> we had 2 whitespaces in a row, skip this one
		        done=true;
		        continue;
		    }
		    
		    // add to current token
	    	s+=(char)c;

	    	// return as soon as we have a symbol
	    	if( symbols.indexOf(c)!=-1&&cQuoteCharNestingLevel==0){
	 		    done=true;
	 		    continue;
			}
			    	
			// examin next character to see if we should stop... if so put it back on the stream
			c=this.read();
			unread(c);
			if( stopChars.indexOf(c)!=-1&&cQuoteCharNestingLevel==0)
				done=true;                     // end if we met a stop character
	    }
	    return s;
	}

	/**
	 * End of file (-1) is not pushed back, so ready() turns false at the end of the file
	 */
	@Override
	public void unread(int c) throws IOException{
		if( c!=-1)
			super.unread(c);
	}

	/**
	 * Reads characters until reading a line feed (code 10 or \n) or carriage return (code 13 or \r)
	 */
	public String readLine() throws IOException{
		String s;
		int c;
		boolean done;
		
		// scan until done
		done=false;
		s="";
		while( ready() && !done){
			c=this.read();
			// stop at end of line
			if( c==10||c==13){
				done=true;
				continue;
			}
			// anything else appends to string
			s+=(char)c;
		}
		return s;
	}

}
