/*
 * Holds one master record and a list of detail records, each type with its own BDAO, and writes
 * them with saveToDB. Both DAOs and the master must be set first; saveToDB creates every detail,
 * in list order, before the master.
 */
package bl;

import bl.abstraction.BDetail;
import bl.abstraction.BMaster;
import bl.db.BDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * Business Logic Transaction.
 *
 */
public abstract class BTrans<M extends BMaster, D extends BDetail> {

    BDAO<M> bdaoMaster;
    BDAO<D> bdaoDetail;

    M master;
    List<D> detailList = new ArrayList<D>();

    public void setBDAOMaster(BDAO<M> bdao) {
        this.bdaoMaster = bdao;
    }

    public void setBDAODetail(BDAO<D> bdao) {
        this.bdaoDetail = bdao;
    }

    public void setMaster(M master) {
        this.master = master;
    }

    public void setDetailList(List<D> list) {
        this.detailList = list;
    }

    public List<D> getDetailList() {
        return this.detailList;
    }

    /**
     * An empty detail list still creates the master.
     */
    public void saveToDB() {
        saveDetailsToDB();
        saveMasterToDB();
    }

    private void saveDetailsToDB() {
        for (D detail : detailList) {
            bdaoDetail.create(detail);
        }
    }

    private void saveMasterToDB() {
        bdaoMaster.create(master);
    }

}
