-- Test data: protein 1, 369 residues, scored at every residue, with NoLS predicted at 2, 15 and 100.
USE nols;
DELETE FROM Protein WHERE ID = 1;
DELETE FROM NoLS_Predictions WHERE Protein_ID = 1;
DELETE FROM NoLS_ResiduePredictions WHERE Protein_ID = 1;

INSERT INTO Protein (ID, AA_sequence) VALUES (1, LEFT(REPEAT('ACDEFGHIKLMNPQRSTVWY', 19), 369));
INSERT INTO NoLS_Predictions (Protein_ID, StartPosition) VALUES (1, 2), (1, 15), (1, 100);
-- Scores are zero at residues 1-20 and 364-369.
INSERT INTO NoLS_ResiduePredictions (Protein_ID, Seq_position, Score)
WITH RECURSIVE pos (n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM pos WHERE n < 369)
SELECT 1, n, IF(n BETWEEN 21 AND 363, 0.5 + 0.4 * SIN(n / 10), 0) FROM pos;
