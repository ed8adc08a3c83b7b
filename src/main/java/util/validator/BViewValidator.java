/*
 * Contract for validators that collect views with error messages and then check them.
 */
package util.validator;

import exception.FrmNotValidatedException;

public abstract class BViewValidator<V>
{

	public abstract void addEtAndErrMsg(V view, String message);

	public abstract boolean validate() throws FrmNotValidatedException;
}
