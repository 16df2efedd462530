/*
 * Takes a date from a picker, derives several numbers from its digits and draws a 3×3 grid of the
 * digits 1 to 9 that reflects which digits occurred. A button opens a date dialog preset to today.
 * When a date is set, the listener counts each digit's occurrences in nHit, maps the counts to
 * colors in nColor, fills four text views and calls fDrawSquare. fDrawSquare reads only those two
 * arrays to color each digit and to draw lines wherever every digit of a row, column, diagonal or
 * listed pair occurred. A JavaScript-enabled web view loads a remote page at start and again after
 * each date.
 */
package tw.zalrerex.eric.numerology;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class numerology extends Activity {
	
	/**
	 * Occurrence count per digit, indexed by the digit itself. Slot 0 receives zeros from the date
	 * but is never drawn. Counts start at zero, so the first draw has no lines.
	 */
	int[] nHit = new int[10] ;
	/**
	 * ARGB color for each grid digit 1 to 9. Slot 0 is unused.
	 */
	int[] nColor = new int[10] ;
	
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private DatePickerDialog datePickerDialog; 
	private WebView mWebView ;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Current date, used only to preset the dialog.
        final GregorianCalendar c = new GregorianCalendar();  
        Button mButton = findViewById(R.id.Birthday);
        // The listener reads datePickerDialog only when clicked, so it is fine that the dialog is
        // assigned further down this method.
        mButton.setOnClickListener(dateInput);
        
        // Grey for all nine digits, so the grid drawn before any date is plain.
        for( int i = 1; i <= 9; i++ ) {
        	nColor[i] = 0xffd0d0d0 ;
        }
        
        mSurfaceView = this.findViewById(R.id.SurfaceView01);
        mSurfaceHolder = mSurfaceView.getHolder();
        // The grid is drawn once, when the surface first exists. Size changes do not redraw it.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {}
			public void surfaceCreated(SurfaceHolder holder) {
				fDrawSquare() ;
			}
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
        });
        
        mWebView = findViewById(R.id.adsView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl("http://ads.example/");
        
        datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year,
                        					  int monthOfYear, int dayOfMonth) {
                    		
                            // monthOfYear is zero-based, as is Calendar.MONTH used to preset the
                            // dialog. nMonth is 1 to 12 for the table lookup and the digit sum.
                            int nMonth = monthOfYear + 1 ;
                            TextView t = findViewById(R.id.bDate);
                            // This shows the date before the loops below divide year and
                            // dayOfMonth down to zero.
                            t.setText(year+"/"+(monthOfYear + 1)+"/"+dayOfMonth);
                            
                            int nSum = 0, nSum1 = 0, cNum = 0 ; 
                            // Copy of the day, kept because dayOfMonth is consumed by its digit
                            // loop.
                            int bNum = dayOfMonth ;
                            // Tens and ones digits of the raw digit total.
                            int[] nNum = {0,0} ;
                            // per month: first day of the sign starting in that month, and the sign's number
                            int[][] cRange = {{0,0},
                            		       {20,2},{19,3},{21,1},{20,2},{21,3},
                            		       {22,4},{23,5},{23,6},{23,7},{23,8},
                            		       {22,9},{22,1}} ;
                            String[] cName = {
                            	"",
                            	getString(R.string.sZodiacSign1),
                            	getString(R.string.sZodiacSign2),
                            	getString(R.string.sZodiacSign3),
                            	getString(R.string.sZodiacSign4),
                            	getString(R.string.sZodiacSign5),
                            	getString(R.string.sZodiacSign6),
                            	getString(R.string.sZodiacSign7),
                            	getString(R.string.sZodiacSign8),
                            	getString(R.string.sZodiacSign9),
                            	getString(R.string.sZodiacSign10),
                            	getString(R.string.sZodiacSign11),
                            	getString(R.string.sZodiacSign12)
                            } ;
                            
                            // Clears the previous date's counts, because the drawing reads nHit
                            // directly.
                            for( int i = 1; i <= 9; i++ ) nHit[i]=0 ;
                            
                            // Before the start day in its month, the date belongs to the previous
                            // month's row, with January wrapping to row 12. Example: 5 January is
                            // before 20, so row 12 gives number 1. For 25 March, 25 is not below
                            // 21, so row 3 gives 1. This runs before the month loop consumes
                            // nMonth.
                            if( cRange[nMonth][0] > dayOfMonth ) {
                            	cNum = nMonth - 1 ;
                            	if( cNum <= 0 ) cNum = 12 ;
                            } else {
                            	cNum = nMonth ;
                            }
                            
                            // The sign number counts as one occurrence of that digit.
                            nHit[cRange[cNum][1]]++ ;
                            
                            // Each decimal digit of the year is counted and added to the total.
                            // For 1990 the digits are 0, 9, 9 and 1, adding 19.
                            do {
                            	nSum1 = year % 10 ;
                            	nHit[nSum1]++ ;
                            	nSum += nSum1 ;
                            	year = year / 10 ;
                            } while(year != 0) ;
                            
                            do {
                            	nSum1 = nMonth % 10 ;
                            	nHit[nSum1]++ ;
                            	nSum += nSum1 ;
                            	nMonth = nMonth / 10 ;
                            } while(nMonth != 0) ;
                            
                            // For 1990/3/25, the month adds 3 and the day adds 5 and 2, so the
                            // total is 29.
                            do {
                            	nSum1 = dayOfMonth % 10 ;
                            	nHit[nSum1]++ ;
                            	nSum += nSum1 ;
                            	dayOfMonth = dayOfMonth / 10 ;
                            } while(dayOfMonth != 0) ;
                            
                            // Adds the last digit to the rest until one digit remains. For day 29
                            // this gives 9+2=11, then 1+1=2. For day 25 it gives 7.
                            while ( bNum >= 10 ) {
                            	nSum1 = bNum % 10 ;
                            	bNum = nSum1 + (bNum - nSum1)/10 ;
                            }
                            
                            // This split treats the total as at most two digits. For a total of
                            // 29, nNum becomes {2, 9}, and both digits are counted.
                            nSum1 = nSum %10 ;
                            nHit[nSum1]++ ;
                            nNum[1] = nSum1 ;
                            nSum = (nSum - nSum1)/10 ;
                            nHit[nSum]++ ;
                            nNum[0] = nSum ;
                            nSum = nSum1 + nSum ;
                            
                            // Reduces tens plus ones to a single digit in the same way. 2+9=11
                            // becomes 2, which is counted too.
                            while ( nSum >= 10 ) {
                            	nSum1 = nSum %10 ;
                            	nSum = nSum1 + (nSum - nSum1)/10 ;
                            }
                            nHit[nSum]++ ;
                            
                            // Palette indexed by a digit's count. Zero stays grey, one to three
                            // hits step through stronger reds, and four to eight hits are full
                            // red.
                            int[] hitColor= {
                            	0xffd0d0d0,
                            	0xffffa0a0,
                            	0xffff6060,
                            	0xffff2020,
                            	0xffff0000,
                            	0xffff0000,
                            	0xffff0000,
                            	0xffff0000,
                            	0xffff0000
                            } ;
                            
                            
                            // For 1990/3/25, digit 9 occurs three times (twice in the year, once
                            // as the ones digit of 29), so it takes the third red.
                            for( int i = 1; i <= 9; i++ ) nColor[i] = hitColor[nHit[i]] ;
                            
                            TextView nTextView = findViewById(R.id.nNum);
                            TextView bTextView = findViewById(R.id.bNum);
                            TextView cTextView = findViewById(R.id.cNum);
                            TextView lTextView = findViewById(R.id.lNum);
                            
                            // The reduced total, the reduced day, the sign number with its name,
                            // and the tens and ones of the raw total.
                            lTextView.setText(Integer.toString(nSum));
                            bTextView.setText(Integer.toString(bNum));
                            cTextView.setText(Integer.toString(cRange[cNum][1])+
                            		" ("+cName[cNum]+")");
                            nTextView.setText(Integer.toString(nNum[0])+
                            		" + "+Integer.toString(nNum[1]));
                            
                            // Redraws the grid with the new counts and colors.
                            fDrawSquare() ;
                            mWebView.loadUrl("http://ads.example/");
                        }
                    },
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)
        );
    }
    
    /**
     * Draws the grid for the current nHit and nColor values. All drawing happens between locking
     * and posting the canvas.
     */
    private void fDrawSquare(){
    	Canvas canvas = mSurfaceView.getHolder().lockCanvas();
    	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
    	
    	int LineWidth = 2 ;
    	
    	canvas.drawColor(0xffd8e8ff);
    	// The offset keeps the outer grid lines, which extend LineWidth/2 past the square, inside
    	// the surface.
    	int startX = LineWidth ;
    	int startY = LineWidth ;
    	// Fixed pixel size: each cell is 100 by 100, whatever the surface size.
    	int sWidth = 300 ;
    	int sHeight = 300 ;
		mPaint.setColor(0xffe0d0d0);
		canvas.drawRect(startX, startY, startX+sWidth, startY+sHeight, mPaint);
		
		mPaint.setColor(0xffa0a0a0);
		mPaint.setStrokeWidth(LineWidth);	// width of border ;
		
    	mPaint.setColor(0xffa090ff) ;
		// Four lines each way, at offsets 0, 100, 200 and 300, forming three cells per side.
		for( int i = 0; i <= 3; i++ ) {
			canvas.drawLine(startX - LineWidth/2, startY + sHeight/3 * i,
		    		        startX + sWidth + LineWidth/2, startY + sHeight/3 * i , mPaint);
			canvas.drawLine(startX + sWidth/3 * i, startY - LineWidth/2, 
					        startX + sWidth/3 * i, 
					        startY + sHeight + LineWidth/2, 
					        mPaint);
		}
		
		mPaint.setStrokeWidth(1);
		mPaint.setTextSize(72);
		
		// Fills column by column: i is the column and j the row. Column 0 holds 1, 2, 3 from top
		// to bottom, column 1 holds 4, 5, 6 and column 2 holds 7, 8, 9, so 1-4-7 is the top row.
		for( int i = 0; i < 3; i++ ) {
			for( int j = 1; j <= 3; j++ ) {
				mPaint.setColor(nColor[i*3 + j]);
				String sNum = Integer.toString(i*3 + j) ;
				// The text baseline sits 28 below the cell centre and starts 20 left of it. Digit
				// 1 lands at (32, 80).
				canvas.drawText(sNum, 
						startX + sWidth/3*i + sWidth/6 -20,
						startY + sHeight/3*j - sHeight/6 + 28,
						mPaint);
			}
		}
		
		// Orange lines mark full rows and columns, green the diagonals, and blue the edges between
		// cells next to the middle cell. Each line needs all of its digits to have occurred.
		mPaint.setStrokeWidth(8);
		int estartY, eendY, estartX, eendX , cColor ;
		if( nHit[1] > 0 ) {
			// 1-4-7
			if( nHit[4] > 0 & nHit[7] > 0 ) {
				// The top row, drawn horizontally through the row centre at startY plus 50.
				estartX = startX ;
				eendX = startX + sWidth ;
				estartY = startY + sHeight/3 * 0 ;
				eendY = startY + sHeight/3 * 0;
				cColor = 0xa0e08000 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX, 
		    			estartY + sHeight/6, 
		    			eendX, 
		    			eendY + sHeight/6, mPaint);
			}
			
			// 1-2-3
			if( nHit[2] > 0 & nHit[3] > 0 ) {
				// The left column, drawn vertically through its centre at startX plus 50.
				estartX = startX + sWidth/3 * 0 ;
				eendX = startX + sWidth/3 * 0 ;
				estartY = startY ;
				eendY = startY + sHeight ;
				cColor = 0xa0e08000 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY, 
		    			eendX + sWidth/6, 
		    			eendY, mPaint);
			}
			
			// 1-5-9
			if( nHit[5] > 0 & nHit[9] > 0 ) {
				// Corner-to-corner diagonal through the cells of 1, 5 and 9.
				estartX = startX ;
				eendX = startX + sWidth ;
				estartY = startY ;
				eendY = startY + sHeight ;
				cColor = 0xc000ff00 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( estartX, estartY, eendX, eendY, mPaint);
			}
		}

		if( nHit[2] > 0 ) {
			// 2-5-8
			if( nHit[5] > 0 & nHit[8] > 0 ) {
				estartX = startX ;
				eendX = startX + sWidth ;
				estartY = startY + sHeight/3 * 1 ;
				eendY = startY + sHeight/3 * 1 ;
				cColor = 0xa0e08000 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine(
		    			estartX, 
		    			estartY + sHeight/6, 
		    			eendX, 
		    			eendY + sHeight/6, mPaint);
			}
			
			// 2-4
			if( nHit[4] > 0 ) {
				// From the centre of 2's cell (column 0, row 1) to 4's cell (column 1, row 0).
				estartX = startX + sWidth/3 * 0 ;
				eendX = startX + sWidth/3 * 1 ;
				estartY = startY + sHeight/3 * 1 ;
				eendY = startY + sHeight/3 * 0;
				cColor = 0xc00000ff ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY + sHeight/6 , 
		    			eendX + sWidth/6, 
		    			eendY + sHeight/6 , mPaint);
			}
			
			// 2-6
			if( nHit[6] > 0  ) {
				// From 6's cell (column 1, row 2) to 2's cell. The 2-4, 2-6, 4-8 and 6-8 lines
				// form a diamond around the middle cell that does not depend on 5.
				estartX = startX + sWidth/3 * 1 ;
				eendX = startX + sWidth/3 * 0 ;
				estartY = startY + sHeight/3 * 2 ;
				eendY = startY + sHeight/3 * 1;
				cColor = 0xc00000ff ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY + sHeight/6, 
		    			eendX + sWidth/6, 
		    			eendY + sHeight/6, mPaint);
			}
		}

		if( nHit[3] > 0 ) {
			// 3-6-9
			if( nHit[6] > 0 & nHit[9] > 0 ) {
				estartX = startX ;
				eendX = startX + sWidth ;
				estartY = startY + sHeight/3 * 2 ;
				eendY = startY + sHeight/3 * 2 ;
				cColor = 0xa0e08000 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX, 
		    			estartY + sHeight/6, 
		    			eendX, 
		    			eendY + sHeight/6, 
		    			mPaint);
			}
			
			// 3-5-7
			if( nHit[5] > 0 & nHit[7] > 0 ) {
				// From the top-right corner (7) to the bottom-left corner (3).
				estartX = startX + sWidth ;
				eendX = startX ;
				estartY = startY ;
				eendY = startY + sHeight;
				cColor = 0xc000ff00 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX, 
		    			estartY, 
		    			eendX, 
		    			eendY, mPaint);
			}
		}
		
		if( nHit[4] > 0 ) {
			// 4-5-6
			if( nHit[5] > 0 & nHit[6] > 0 ) {
				// The middle column of 4, 5 and 6.
				estartX = startX + sWidth/3 * 1 ;
				eendX = startX + sWidth/3 * 1 ;
				estartY = startY ;
				eendY = startY + sHeight;
				cColor = 0xa0e08000 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY, 
		    			eendX + sWidth/6, 
		    			eendY, mPaint);
			}
			
			// 4-8
			if( nHit[8] > 0 ) {
				// From 4's cell (column 1, row 0) to 8's cell (column 2, row 1).
				estartX = startX + sWidth/3 * 1 ;
				eendX = startX + sWidth/3 * 2 ;
				estartY = startY + sHeight/3 * 0 ;
				eendY = startY + sHeight/3 * 1;
				cColor = 0xc00000ff ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY + sHeight/6, 
		    			eendX + sWidth/6, 
		    			eendY + sHeight/6, mPaint);
			}
		}
		
		if( nHit[8] > 0 ) {
			// 7-8-9
			if( nHit[7] > 0 & nHit[9] > 0 ) {
				// The right column, 7-8-9, is checked under the 8 test.
				estartX = startX + sWidth/3 * 2 ;
				eendX = startX + sWidth/3 * 2 ;
				estartY = startY  ;
				eendY = startY + sHeight ;
				cColor = 0xa0e08000 ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY, 
		    			eendX + sWidth/6, 
		    			eendY, mPaint);
			}
			
			// 6-8
			if( nHit[6] > 0 ) {
				// From 8's cell (column 2, row 1) to 6's cell (column 1, row 2).
				estartX = startX + sWidth/3 * 2 ;
				eendX = startX + sWidth/3 * 1 ;
				estartY = startY + sHeight/3 * 1 ;
				eendY = startY + sHeight/3 * 2;
				cColor = 0xc00000ff ;
				mPaint.setColor(cColor);
		    	canvas.drawLine( 
		    			estartX + sWidth/6, 
		    			estartY + sHeight/6, 
		    			eendX + sWidth/6, 
		    			eendY + sHeight/6, mPaint);

			}
		}

		// Posts the frame and releases the canvas locked at the start.
		mSurfaceView.getHolder().unlockCanvasAndPost(canvas);
    }
    
    /**
     * Created with the activity, before onCreate runs. It relies on onCreate having assigned the
     * dialog before any click.
     */
    private View.OnClickListener dateInput = new View.OnClickListener() {
        public void onClick(View v) {
        	datePickerDialog.show() ;
        }
    } ;    

}
