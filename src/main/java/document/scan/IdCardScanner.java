package document.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.ocr.geometry.AreaLog;

import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer;

import java.util.ArrayList;

/**
 * 한국 신분증 스캔에 대한 정보를 정의하는 클래스이다.
 * 인식 결과는 Listener를 통해 전달한다.
 *
 */
public class IdCardScanner {

	/** 스캔 결과를 통보받기 위한 리스너. */
	public static interface ScanListener {
		/**
		 * Calls arrive through handler, on the thread that constructed this scanner, after scan
		 * has returned.
		 */
		public void onSuccess(final ArrayList<String> fields, final Rect cardRect, final Rect licenseRect, final Rect faceRect);

		public void onError(final int pipeResult);
	}

	/** 신분증 인식하기 위한 이미지 */
	private Bitmap bitmap;

	/** 스캔 결과를 통보받기 위한 스캔리스너 */
	private ScanListener listener;

	/** 신분증 종류. */
	private String cardType;

	/** 인식된 필드 값 */
	private ArrayList<String> fields = new ArrayList<String>();

	private Rect faceRect = new Rect();
	private Rect cardRect = new Rect();
	private Rect mrzRect = new Rect();

	/**
	 * Read from the recognizer on each recognize(). While false, a successful recognition is
	 * reported as error 1.
	 */
	private boolean allowPartial = false;

	/**
	 * 인식 결과 필드 목록. 순서가 결과 목록의 인덱스이다.
	 */
	public enum IdField {
		TYPE,                   // 타입
		NAME,                   // 이름
		REGISTRATION_NUMBER,    // 주민번호
		ISSUE_DATE,             // 발행일
		LICENSE_NUMBER,         // 면허증 번호
		ORGANIZATION,           // 기관
		NATION,                 // 국적
		RESIDENT_STATUS,        // 체류자격
		LICENSE_APTITUDE_DATE,  // 면허증 적성검사 일자
		LICENSE_TYPE,           // 면허증 종류
	};

	/** 인식동작 콜백핸들러. */
	private Handler handler= new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// send log to logcat and showing Toast
			int result = 0;

			// Message 1 carries an error code in arg1, with 3 shown as licence expiry. Message 2
			// marks success and becomes -1, which notifyResult handles as the
			// completed-recognition path.
			switch (msg.what) {
				case 1:
					result = msg.arg1;
					if (result == 3) {
						Log.d("RALLELIX", "IDCardRecognizer License expired.");
						Toast.makeText(context, "IDCardRecognizer License expired.", Toast.LENGTH_LONG).show();
					} else {
						Log.d("RALLELIX", "Recognition error : " + result);
					}
					if (result == -1) {
						listener.onError(result);
					} else {
						notifyResult(result);
					}
					break;
				case 2:
					result = -1;
					notifyResult(result);
					break;
				default:
					break;
			}
		}
	};

	/** 리소스를 처리하기 위한 컨텍스트 */
	private Context context;

	/** 생성자 */
	public IdCardScanner(Context context) {
		this.context= context;
	}

	/**
	 * 신분증을 검사한다.
	 * @param bitmap 카드 이미지
	 * @param listener 스캔 결과를 받기 위한 리스너.
	 */
	public void scan(Bitmap bitmap, ScanListener listener) {
		this.bitmap= bitmap;
		this.listener = listener;

		int result= recognize();
		// So success reaches the listener only when the recognizer allowed partial results.
		if (result == 0 && allowPartial == false) { // 유효한 인식 결과가 없으면 에러 리턴
			result = 1;
		}

		if (result == 0) {
			handler.sendEmptyMessage(2);
		} else {
			Message mgs = new Message();
			mgs.what = 1;
			mgs.arg1 = result;
			handler.sendMessage(mgs);
		}
	}

	/** 아무 동작도 하지 않는다. */
	public void release() {
	}

	/**
	 * 유효한 필드가 있는지 체크한다.
	 * @param fields
	 *            비어 있거나 주민번호가 6자보다 짧으면 유효하지 않다고 판단한다.
	 */
	private boolean isInvalid(ArrayList<String> fields) {
		boolean result = true;

		if (fields.isEmpty() == true) {
			return result;
		}

		// 디버그 메시지 만들기
		AreaLog.error(
				"RALLELIX",
				String.format("rrn length : %d",
						fields.get(IdField.REGISTRATION_NUMBER.ordinal()).length()));
		if (fields.get(IdField.REGISTRATION_NUMBER.ordinal()).length() >= 6) {
			result = false;
		}

		return result;
	}

	/**
	 * 신분증 이미지를 인식한다.
	 * 
	 * @return 에러코드. 0 : 성공. -1 : 이미지 없음. 그 외 : 인식기 초기화 에러.
	 */
	private int recognize() {
		if (bitmap == null || bitmap.isRecycled() == true)
			return -1;

		int result = SelvyIDCardRecognizer.getInstance().prepareAndInitialize(context);
		if (result != 0) {
			return result;
		}
		SelvyIDCardRecognizer.getInstance().recognize(bitmap);
		allowPartial = SelvyIDCardRecognizer.getInstance().hasValidResult();
		fields= SelvyIDCardRecognizer.getInstance().parseResults(cardType, true, true);
		cardRect = SelvyIDCardRecognizer.getInstance().getRRNRect(bitmap.getWidth(), bitmap.getHeight());
		// Null rects become empty ones so notifyResult can call isEmpty without null checks.
		if (cardRect == null) {
			cardRect = new Rect(0, 0, 0, 0);
		}
		mrzRect= SelvyIDCardRecognizer.getInstance().getLicenseNumberRect(bitmap.getWidth(), bitmap.getHeight(), true);
		if ( mrzRect == null) {
			mrzRect = new Rect(0, 0, 0, 0);
		}
		faceRect = SelvyIDCardRecognizer.getInstance().getPhotoRect(bitmap.getWidth(), bitmap.getHeight());
		if ( faceRect == null) {
			faceRect = new Rect(0, 0, 0, 0);
		}
		SelvyIDCardRecognizer.getInstance().finalize();

		return result;
	}

	/** 결과를 처리해서 콜백을 전한다. */
	private void notifyResult(int result) {
		if (result == -1) {
			if (listener != null) {
				if (isInvalid(fields) == true || cardRect.isEmpty() == true) {
					listener.onError(4); // 리턴값이 유효하지 않은 경우
				} else {
					String type= SelvyIDCardRecognizer.decrypt(fields.get(IdField.TYPE.ordinal()), cardType);
					// A driver's licence also requires a non-empty licence-number area.
					if (type.equals("자동차운전면허증") && mrzRect.isEmpty() == true) {
						listener.onError(5); // 면허증일때 면허번호 영역이 없을때
					} else {
						listener.onSuccess(this.fields, this.cardRect, mrzRect, faceRect);
					}
				}
			}
		} else {
			// Failure
			listener.onError(result);
		}
	}
}
