/*
 * Keeps edit texts paired with their error messages and rejects the form at the first empty field.
 */
package util.validator;

import android.widget.EditText;

import exception.FrmNotValidatedException;

import java.util.ArrayList;
import java.util.List;

import util.view.BEtUtils;

public class BEtValidator extends BViewValidator<EditText>
{
	/**
	 * Parallel to listEtErrMsg: the same index holds a field and its message.
	 */
	private List<EditText> listEt = new ArrayList<EditText>();
	private List<String> listEtErrMsg = new ArrayList<String>();

	@Override
	public void addEtAndErrMsg(EditText view, String message)
	{
		listEt.add(view);
		listEtErrMsg.add(message);

	}

	@Override
	public boolean validate() throws FrmNotValidatedException
	{
		// Fields are checked in the order they were added, so the first empty one decides which
		// message is thrown.
		for (int i = 0; i < listEt.size(); i++)
		{
			EditText et = listEt.get(i);
			String etErrMsg = listEtErrMsg.get(i);
			if (BEtUtils.isEmpty(et))
			{
				throw new FrmNotValidatedException(etErrMsg);
			}
		}
		// Only reached when every field has text; failure is signalled by the exception.
		return true;
	}

}
